/*
 * Drawer row for the recipe store, with a fixed title and id 0.
 */
package com.sylatia.redplaid.drawer;

public class ChapterGridSection extends ChapterListItem {

	@Override
	public String getTitle() {
		return "Recipe Store";
	}
	
	@Override
	public long getId() {
		return 0;
	}

	@Override
	public int getType() {
		return TYPE_RECIPE_STORE;
	}

}
