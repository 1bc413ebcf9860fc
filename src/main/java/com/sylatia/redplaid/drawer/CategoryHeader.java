/*
 * Drawer category row with a fixed id, name and subtitle; its title is the name, and its entries
 * are the children added through the base class's addChild.
 */
package com.sylatia.redplaid.drawer;

import java.util.List;

public class CategoryHeader extends ChapterListItem {

	private long id;
	private String name;
	private String subtitle;
	
	public CategoryHeader(long id, String name, String subtitle) {
		this.id = id;
		this.name = name;
		this.subtitle = subtitle;
	}
	
	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public int getType() {
		return TYPE_CATEGORY;
	}
	
	public List getChildEntries() {
		return getChildren();
	}

	public String getSubtitle() {
		return subtitle;
	}
}
