package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Chapter;

/**
 * Wraps a Chapter; HeroSection expects this type as its first child.
 */
public class ChapterItem2 extends ListEntry {

	private Chapter chapter;
	
	public ChapterItem2(Chapter chapter) {
		super();
		this.chapter = chapter;
	}

	public Chapter getChapter() {
		return chapter;
	}
}
