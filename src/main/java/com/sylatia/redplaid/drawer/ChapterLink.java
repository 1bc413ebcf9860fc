/*
 * Drawer row for one chapter that reads its title and id from the chapter; its subtitle is the
 * chapter's id string, not display text.
 */
package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Chapter;

public class ChapterLink extends ChapterListItem {

	private Chapter chapter;
	
	public ChapterLink(Chapter chapter) {
		super();
		this.chapter = chapter;
	}
	
	@Override
	public String getTitle() {
		return chapter.getTitle();
	}

	@Override
	public long getId() {
		return chapter.getId();
	}

	@Override
	public int getType() {
		return TYPE_CHAPTER;
	}

	public String getSubtitle() {
		return chapter.getChapterId();
	}

}
