/*
 * Parcelable.Creator found through Filter.CREATOR. It forwards to createFilter, which uses the
 * package-private Parcel constructor, and to newFilterArray.
 */
package com.sylatia.redplaid.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterCreator implements Parcelable.Creator<Filter> {
	
	public Filter createFromParcel(Parcel in) {
		return createFilter(in);
	}

	public Filter[] newArray(int size) {
		return newFilterArray(size);
	}
	
	public Filter createFilter(Parcel in) {
		return new Filter(in);
	}

	public Filter[] newFilterArray(int size) {
		return new Filter[size];
	}
}
