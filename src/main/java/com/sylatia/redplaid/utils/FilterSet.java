/*
 * Holds a user's chosen search options: a list of value filters, two flag options, a sort order
 * and a selection time. It answers membership and emptiness checks, builds a comma-separated
 * summary for display, and is parcelled in the constructor's field order.
 */
package com.sylatia.redplaid.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterSet implements Parcelable {

	private List<Filter> filters;
	private boolean fiveIngredientsOnly;
	private boolean bhgOnly;
	private int sortOrder;
	private long selectionTime;
	
	public FilterSet(List<Filter> filters, boolean fiveIngredientOnly, boolean bhgOnly, int sortOrder, long selectionTime) {
		this.filters = filters;
		this.fiveIngredientsOnly = fiveIngredientOnly;
		this.bhgOnly = bhgOnly;
		this.sortOrder = sortOrder;
		this.selectionTime = selectionTime;
	}
	
	/**
	 * Matches on each filter's value, so the argument must be non-null. Type filters, whose value
	 * is null, never match.
	 */
	public boolean containsFilter(String filter) {
		if (filters != null) {
			for (Filter item : filters) {
				if (filter.equals(item.getValue()))
					return true;
			}
		}
		return false;
	}
	
	public boolean isFiveIngredientsOnly() {
		return fiveIngredientsOnly;
	}
	
	public boolean isBhgOnly() {
		return bhgOnly;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}

	public long getSelectionTime() {
		return selectionTime;
	}
	
	public List<Filter> getFilters() {
		return filters;
	}
	
	public boolean hasAnyFilter() {
		return isBhgOnly() || isFiveIngredientsOnly() || (filters != null && filters.size() > 0);
	}
	
	/**
	 * Filter titles come first, then fixed labels for the two flags. For example, filters titled
	 * Healthy and Fast with fiveIngredientsOnly set give "Healthy, Fast, 5 Ingredients or Less".
	 */
	public String getSummary() {
		List<String> filtersList = new ArrayList<String>();
		if (filters != null && filters.size() > 0) {
			for (Filter filter : filters)
				filtersList.add(filter.getTitle());
		}
		
		if (fiveIngredientsOnly)
			filtersList.add("5 Ingredients or Less");
		if (bhgOnly)
			filtersList.add("BHG");
		
		return TextUtils.join(", ", filtersList);
	}

	/**
	 * Always starts from a new list, so a set written with null filters reads back with an empty
	 * list.
	 */
	public FilterSet(Parcel in) {
		filters = new ArrayList<Filter>();
		in.readList(filters, Filter.class.getClassLoader());
		// Booleans travel as the ints 1 and 0 to match writeToParcel.
		fiveIngredientsOnly = in.readInt() == 1;
		bhgOnly = in.readInt() == 1;
		sortOrder = in.readInt();
		selectionTime = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(filters);
		dest.writeInt((fiveIngredientsOnly ? 1 : 0));
		dest.writeInt((bhgOnly ? 1 : 0));
		dest.writeInt(sortOrder);
		dest.writeLong(selectionTime);
	}	
	
	public static final Creator CREATOR = new FilterSetCreator();
}
