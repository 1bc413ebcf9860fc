/*
 * Parcelable.Creator found through ParcelableSparseBooleanArray.CREATOR. createFromParcel and
 * newArray delegate to createSparseArray, which uses the Parcel constructor, and to
 * newSparseArrayArray.
 */
package com.sylatia.redplaid.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableSparseBooleanArrayCreator implements Parcelable.Creator<ParcelableSparseBooleanArray> {
	
	public ParcelableSparseBooleanArray createFromParcel(Parcel in) {
		return createSparseArray(in);
	}

	public ParcelableSparseBooleanArray[] newArray(int size) {
		return newSparseArrayArray(size);
	}
	
	public ParcelableSparseBooleanArray createSparseArray(Parcel in) {
		return new ParcelableSparseBooleanArray(in);
	}

	public ParcelableSparseBooleanArray[] newSparseArrayArray(int size) {
		return new ParcelableSparseBooleanArray[size];
	}
}
