/*
 * Drawer row for a single highlighted chapter, built around the HeroChapterItem given at
 * construction; its title, id, subtitle (the chapter id string) and detail (the display price) all
 * come from that chapter.
 */
package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Chapter;

/**
 * Every getter reads child 0, the HeroChapterItem passed to the constructor, so that child must stay
 * first.
 */
public class HeroSection extends ChapterListItem {

	public HeroSection(HeroChapterItem ci) {
		super();
		// Adding the item here is what creates child 0; later children do not change what the
		// getters read.
		addChild(ci);
	}
	
	@Override
	public String getTitle() {
		return ((HeroChapterItem) getChildren().get(0)).getChapter().getTitle();
	}

	@Override
	public long getId() {
		return ((HeroChapterItem) getChildren().get(0)).getChapter().getId();
	}
	
	public String getSubtitle() {
		return ((HeroChapterItem) getChildren().get(0)).getChapter().getChapterId();
	}
	
	public String getDetail() {
		return ((HeroChapterItem) getChildren().get(0)).getChapter().getDisplayPrice();
	}
	
	public Chapter getChapter() {
		return ((HeroChapterItem) getChildren().get(0)).getChapter();
	}

	@Override
	public int getType() {
		return TYPE_CHAPTER_GROUP;
	}

}
