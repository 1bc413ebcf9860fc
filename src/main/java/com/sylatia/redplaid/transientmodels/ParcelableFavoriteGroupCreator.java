/*
 * Parcelable.Creator that Android reaches through ParcelableFavoriteGroup.CREATOR.
 * createFromParcel and newArray delegate to createGroup, which uses the Parcel constructor, and to
 * newGroupArray.
 */
package com.sylatia.redplaid.transientmodels;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableFavoriteGroupCreator implements
		Parcelable.Creator<ParcelableFavoriteGroup> {
	
	public ParcelableFavoriteGroup createFromParcel(Parcel in) {
		return createGroup(in);
	}

	public ParcelableFavoriteGroup[] newArray(int size) {
		return newGroupArray(size);
	}
	
	public ParcelableFavoriteGroup createGroup(Parcel in) {
		return new ParcelableFavoriteGroup(in);
	}

	public ParcelableFavoriteGroup[] newGroupArray(int size) {
		return new ParcelableFavoriteGroup[size];
	}
}
