/*
 * Carries a favorite group between components as its name, its id and the recipe ids of its links,
 * and can store itself through FavoriteGroupSaveTask. The parcel holds the name, then the id, then
 * the id array, and the Parcel constructor reads them back in that same order.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;

import java.util.List;

public class ParcelableFavoriteGroup implements Parcelable {
	
	String name;
	long recipeIds[];
	long id;
	/**
	 * Clears bit 0, the CONTENTS_FILE_DESCRIPTOR flag, from the class hash; for example a hash of
	 * 7 becomes 6. describeContents returns this value.
	 */
	public static final int favoriteGroupClassHash = FavoriteGroup.class.hashCode() & ~CONTENTS_FILE_DESCRIPTOR;
	
	public ParcelableFavoriteGroup(FavoriteGroup model) {
		name = model.getGroupName();
		id = model.getId();
		// The ids follow the order of the group's link list, and an empty group gives a
		// zero-length array.
		List<FavoriteRecipe> recipes = model.getFavoriteRecipes();
		recipeIds = new long[recipes.size()];
		for (int i=0;i < recipes.size();i++)
			recipeIds[i] = recipes.get(i).getRecipeId();
	}
	
	public ParcelableFavoriteGroup(Parcel in) {
		name = in.readString();
		id = in.readLong();
		recipeIds = in.createLongArray();
	}

	@Override
	public int describeContents() {
		return favoriteGroupClassHash;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeLong(id);
		dest.writeLongArray(recipeIds);
	}
	
	public static final Creator CREATOR = new ParcelableFavoriteGroupCreator();
	
	public long getId() {
		return id;
	}
	
	public void saveInBackground() {
		new FavoriteGroupSaveTask(this).execute();
	}

}
