/*
 * Carries a favorite list id and the recipe ids to add to it, and saves them through
 * FavoriteRecipeListSaveTask. The parcel holds the list id and then the id array, read back in the
 * same order.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatia.redplaid.greendao.FavoriteRecipe;

import java.util.List;

public class ParcelableFavoriteRecipeList implements Parcelable {
	
	long listId;
	long recipeIds[];
	public static final int recipeClassHash = FavoriteRecipe.class.hashCode() & ~CONTENTS_FILE_DESCRIPTOR;
	
	/**
	 * Only recipe ids are copied from the given links. An empty list yields a zero-length array,
	 * and saving it then inserts nothing and only re-sorts.
	 */
	public ParcelableFavoriteRecipeList(long listId, List<FavoriteRecipe> recipes) {
		this.listId = listId;
		recipeIds = new long[recipes.size()];
		for (int i=0;i < recipes.size();i++)
			recipeIds[i] = recipes.get(i).getRecipeId();
	}
	
	public ParcelableFavoriteRecipeList(Parcel in) {
		listId = in.readLong();
		recipeIds = in.createLongArray();
	}
	
	public long getListId() {
		return listId;
	}

	@Override
	public int describeContents() {
		return recipeClassHash;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(listId);
		dest.writeLongArray(recipeIds);
	}
	
	public static final Creator CREATOR = new ParcelableFavoriteRecipeListCreator();
	
	public void saveInBackground() {
		new FavoriteRecipeListSaveTask(this).execute();
	}
	

}
