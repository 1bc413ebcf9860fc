/*
 * Parcelable.Creator found through FilterSet.CREATOR. It forwards to createFilterSet, which uses
 * the Parcel constructor, and to newFilterSetArray.
 */
package com.sylatia.redplaid.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterSetCreator implements Parcelable.Creator<FilterSet> {
	
	public FilterSet createFromParcel(Parcel in) {
		return createFilterSet(in);
	}

	public FilterSet[] newArray(int size) {
		return newFilterSetArray(size);
	}
	
	public FilterSet createFilterSet(Parcel in) {
		return new FilterSet(in);
	}

	public FilterSet[] newFilterSetArray(int size) {
		return new FilterSet[size];
	}
}
