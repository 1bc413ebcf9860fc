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
	private String imageUrl;
	
	public ChapterHeader(long id, String title, boolean selected, String subtitle, String detail) {
		this.id = id;
		this.title = title;
		this.selected = selected;
		this.subtitle = subtitle;
		this.detail = detail;
	}

	/**
	 * A feed section header: subtitle is the chapter's id string and imageUrl its sponsor logo,
	 * set for sponsored chapters only.
	 */
	public ChapterHeader(long id, String title, String subtitle, String imageUrl, String detail) {
		this(id, title, false, subtitle, detail);
		this.imageUrl = imageUrl;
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

	public String getChapterId() {
		return subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * A sponsored chapter's header shows its sponsor logo in place of the title.
	 */
	public boolean isSponsored() {
		return imageUrl != null && imageUrl.length() > 0;
	}

	/**
	 * Featured chapters are the sponsored ones (as Chapter.isSponsored marks them).
	 */
	public boolean isFeatured() {
		return isSponsored();
	}

	/**
	 * Chapter sections keep their filters under TYPE_CHAPTER (SectionsCallable), though the
	 * drawer row type is TYPE_RECIPE.
	 */
	@Override
	public int getCategoryId() {
		return TYPE_CHAPTER;
	}

}
