package com.sylatia.redplaid.drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for drawer rows with a title, id, type and child entries; natural order is by title.
 */
public abstract class ChapterListItem extends ListEntry implements Comparable {

	/**
	 * Type codes returned by getType; they are public and not final.
	 */
	public static int TYPE_FEATURED = 0;
	public static int TYPE_CATEGORY = 1;
	public static int TYPE_RECIPE = 2;
	public static int TYPE_CHAPTER_GROUP = 3;
	public static int TYPE_CHAPTER = 4;
	public static int TYPE_RECIPE_STORE = 5;
	
	private List children = new ArrayList();
	
	public abstract String getTitle();
	
	public abstract long getId();
	
	public abstract int getType();
	
	public List getChildren() {
		return children;
	}
	
	public void addChild(ListEntry cE) {
		children.add(cE);
	}

	/**
	 * The kind of section, one of the TYPE_ codes: a filter is kept per kind and id (see
	 * FilterSet), and the filter dialog receives it as its section type.
	 */
	public int getCategoryId() {
		return getType();
	}
	
	@Override
	public int compareTo(Object o) {
		return compareByTitle((ChapterListItem) o);
	}
	
	public int compareByTitle(ChapterListItem another) {
	    // Plain String.compareTo: case-sensitive, and a null title throws.
	    return getTitle().compareTo(another.getTitle());
	}
}
