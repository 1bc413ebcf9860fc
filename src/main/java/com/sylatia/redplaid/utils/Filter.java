/*
 * Describes one search filter with a display title. Value filters carry a string code and type 0,
 * while type filters carry a nonzero type and no value. getDefaultFilters builds the fixed set
 * offered to the user. The fields are parcelled as value, type, then title.
 */
package com.sylatia.redplaid.utils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sylatia.redplaid.R;

public class Filter implements Parcelable {
	
	private final String value;
	private final int type;
	private final String title;
	
	public Filter(String title, String value) {
		this.title = title;
		this.value = value;
		this.type = 0;
	}
	
	/**
	 * Private, so the only type filters are the ones getDefaultFilters builds.
	 */
	private Filter(String title, int type) {
		this.title = title;
		this.type = type;
		this.value = null;
	}
	
	public String getValue() {
		return value;
	}
	
	public int getType() {
		return type;
	}
	
	public final String getTitle() {
		return title;
	}
	
	@Override
	public String toString() {
		// Returns the value, so type filters print as null.
		return value;
	}
	
	public static Filter[] getDefaultFilters(Context context) {
		
		// Four value filters come first, then the type 2 and type 1 filters. Each title comes from
		// a string resource of the given context.
		return new Filter[] {
	        new Filter(context.getString(R.string.filter_editors_picks_title), "rcat8131"),
	        new Filter(context.getString(R.string.filter_healthy_title), "rcat8135"),
	        new Filter(context.getString(R.string.filter_fast_title), "rcat8132"),
	        new Filter(context.getString(R.string.filter_low_fat_title), "rcat8134"),
	        new Filter(context.getString(R.string.filter_bhg_only_title), 2),
	        new Filter(context.getString(R.string.filter_five_ingredients_title), 1)
	     };

	}

	/**
	 * Package-private so FilterCreator can rebuild instances. It reads in the order writeToParcel
	 * writes.
	 */
	Filter(Parcel in) {
		value = in.readString();
		type = in.readInt();
		title = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeInt(type);
		dest.writeString(title);
	}
	
	public static final Creator CREATOR = new FilterCreator();
	
}
