package com.sylatia.redplaid.drawer;

/**
 * Header row reporting TYPE_RECIPE, with a selected flag and two extra text lines.
 */
public class ChapterHeader extends ChapterListItem {

	private long id;
	private String title;
	private String subtitle;
	private String detail;
	private Boolean selected;
	
	public ChapterHeader(long id, String title, boolean selected, String subtitle, String detail) {
		this.id = id;
		this.title = title;
		this.selected = selected;
		this.subtitle = subtitle;
		this.detail = detail;
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public int getType() {
		return TYPE_RECIPE;
	}
	
	/**
	 * Unboxing cannot throw, since the constructor always stores a non-null value.
	 */
	public boolean isSelected() {
		return selected;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDetail() {
		return detail;
	}

}
