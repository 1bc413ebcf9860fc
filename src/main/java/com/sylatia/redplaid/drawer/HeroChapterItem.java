/*
 * List entry that carries one Chapter; the chapter is set at construction and has no setter.
 */
package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Chapter;

/**
 * Wraps a Chapter; HeroSection expects this type as its first child.
 */
public class HeroChapterItem extends ListEntry {

	private Chapter chapter;
	
	public HeroChapterItem(Chapter chapter) {
		super();
		this.chapter = chapter;
	}

	public Chapter getChapter() {
		return chapter;
	}
}
