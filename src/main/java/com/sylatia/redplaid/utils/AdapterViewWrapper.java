/*
 * Chooses one target view at construction: the list view when it is non-null, otherwise the grid.
 * Calls shared by AdapterView go straight to that target. Adapter, choice and click calls branch
 * on isListView, because the grid uses its own C-suffixed methods for choice handling. At least
 * one of the two views must be passed.
 */
package com.sylatia.redplaid.utils;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sylatia.redplaid.widgets.GridViewCompat;

/**
 * Wrapper class to provide a common interface to a ListView or a GridViewCompat.
 */
public class AdapterViewWrapper {
	
	private ListView listView;
	private GridViewCompat gridView;
	private final boolean isListView;
	private AdapterView target;
	
	public AdapterViewWrapper(ListView listView, GridViewCompat gridView) {

		this.listView = listView;
		this.gridView = gridView;
		isListView = this.listView != null;
		
		if (isListView) {
			target = this.listView;
		} else {
			target = this.gridView;
		}
	}
	
	/**
	 * This checks the grid field itself. When both views are passed it returns true, even though
	 * all calls go to the list.
	 */
	public boolean isGridView() {
		return this.gridView != null;
	}
	
	/**
	 * Casts whatever adapter the target holds, so it returns null when none is set.
	 */
	public ListAdapter getAdapter() {
		return (ListAdapter) target.getAdapter();
	}
	
	public void setAdapter(ListAdapter adapter) {
		if (isListView) {
			listView.setAdapter(adapter);
		} else {
			gridView.setAdapter(adapter);
		}
	}
	
	/**
	 * Does nothing for a list, which has no column count.
	 */
	public void setColumnCount(int columns) {
		if (!isListView) {
			gridView.setNumColumns(columns);
		}
	}
	
	public SparseBooleanArray getCheckedItemPositions() {
		return (isListView) ? listView.getCheckedItemPositions() :
			gridView.getCheckedItemPositionsC();
	}
	
	public void clearChoices() {
		if (isListView) {
			listView.clearChoices();
		} else {
			gridView.clearChoicesC();
		}
	}
	
	public int getChildCount() {
		return target.getChildCount();
	}
	
	public View getChildAt(int ix) {
		return target.getChildAt(ix);
	}
	
	public void setChoiceMode(int choiceMode) {
		if (isListView) {
			listView.setChoiceMode(choiceMode);
		} else {
			gridView.setChoiceModeC(choiceMode);
		}
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		target.setOnItemLongClickListener(l);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		target.setOnItemClickListener(l);
	}
	
	public void performItemClick(View v, int pos, long id) {
		if (isListView) {
			listView.performItemClick(v, pos, id);
		} else {
			gridView.performItemClick(v, pos, id);
		}
	}
	
	public void setVisibility(int visibility) {
		target.setVisibility(visibility);
	}
	
	public void setEmptyView(View v) {
		target.setEmptyView(v);
	}
}
