/*
 * Parcelable.Creator found through UpsellRecipe.CREATOR. createFromParcel and newArray forward to
 * createRecipe, which uses the Parcel constructor, and to newRecipeArray.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

final class UpsellRecipeCreator implements Parcelable.Creator<UpsellRecipe> {
	
	public UpsellRecipe createFromParcel(Parcel in) {
		return createRecipe(in);
	}

	public UpsellRecipe[] newArray(int size) {
		return newRecipeArray(size);
	}
	
	public UpsellRecipe createRecipe(Parcel in) {
		return new UpsellRecipe(in);
	}

	public UpsellRecipe[] newRecipeArray(int size) {
		return new UpsellRecipe[size];
	}
}
