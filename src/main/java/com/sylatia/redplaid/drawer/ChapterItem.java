/*
 * Plain list entry wrapping one Chapter, with no title, id or type of its own.
 */
package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Chapter;

public class ChapterItem extends ListEntry {

	private Chapter chapter;
	
	public ChapterItem(Chapter chapter) {
		super();
		this.chapter = chapter;
	}

	public Chapter getChapter() {
		return chapter;
	}
}
