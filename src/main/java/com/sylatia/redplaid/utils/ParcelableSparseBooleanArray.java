/*
 * Wraps a SparseBooleanArray of checked positions so it can be saved and restored as a Parcelable.
 * The default constructor starts empty, and the Parcel constructor rebuilds the array that
 * writeToParcel wrote.
 */
package com.sylatia.redplaid.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public final class ParcelableSparseBooleanArray implements Parcelable {
	
	private SparseBooleanArray checkedPositions;
	
	public ParcelableSparseBooleanArray() {
		checkedPositions = new SparseBooleanArray();
	}
	
	public ParcelableSparseBooleanArray(Parcel in) {
		checkedPositions = in.readSparseBooleanArray();
	}
	
	/**
	 * Returns the wrapped instance itself, so changes made through it are what writeToParcel later
	 * stores.
	 */
	public SparseBooleanArray getCheckedPositions() {
		return checkedPositions;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSparseBooleanArray(checkedPositions);
	}
	
	public static final Creator CREATOR = new ParcelableSparseBooleanArrayCreator();

}
