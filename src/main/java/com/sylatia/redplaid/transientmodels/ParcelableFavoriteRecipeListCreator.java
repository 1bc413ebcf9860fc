/*
 * Parcelable.Creator that Android reaches through ParcelableFavoriteRecipeList.CREATOR. Both
 * interface methods forward to createRecipeList, which uses the Parcel constructor, and to
 * newRecipeListArray.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableFavoriteRecipeListCreator implements
		Parcelable.Creator<ParcelableFavoriteRecipeList> {
	
	public ParcelableFavoriteRecipeList createFromParcel(Parcel in) {
		return createRecipeList(in);
	}

	public ParcelableFavoriteRecipeList[] newArray(int size) {
		return newRecipeListArray(size);
	}
	
	public ParcelableFavoriteRecipeList createRecipeList(Parcel in) {
		return new ParcelableFavoriteRecipeList(in);
	}

	public ParcelableFavoriteRecipeList[] newRecipeListArray(int size) {
		return new ParcelableFavoriteRecipeList[size];
	}
}
