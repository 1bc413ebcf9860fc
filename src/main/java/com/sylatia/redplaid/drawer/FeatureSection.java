/*
 * Featured drawer section with a fixed title and id -1 that holds a chapter, a how-to and a list
 * of FeaturedRecipe entries, all set from outside; each stays null until its setter runs.
 */
package com.sylatia.redplaid.drawer;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.FeaturedRecipe;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.Recipe;

import java.util.ArrayList;
import java.util.List;

public class FeatureSection extends ChapterListItem {

	private Chapter chapter;
	private HowTo howTo;
	private List recipes;
	
	@Override
	public String getTitle() {
		return "Featured";
	}

	@Override
	public long getId() {
		return -1;
	}

	@Override
	public int getType() {
		return TYPE_FEATURED;
	}
	
	/**
	 * The lead recipe comes from the first featured entry, or is null when the list is unset or
	 * empty.
	 */
	public Recipe getLeadRecipe() {
		Recipe recipe = null;
		if (recipes != null && !recipes.isEmpty()) {
			recipe = ((FeaturedRecipe) recipes.get(0)).getRecipe();
		}
        return recipe;
    }
	
	public Chapter getChapter() {
		return chapter;
	}
	
	public void setRecipes(List recipes) {
		this.recipes = recipes;
	}
	
	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}
	
	public void setHowTo(HowTo howTo) {
		this.howTo = howTo;
	}
	
	public HowTo getHowTo() {
		return howTo;
	}
	
	/**
	 * Returns the recipes after the first, unwrapped from FeaturedRecipe: three entries give two
	 * recipes, one entry gives an empty list, and an unset list gives null.
	 */
	public List getOtherRecipes() {
		List subList = null;
		if (recipes != null) {
			subList = new ArrayList();
			for (int i = 1; i < recipes.size(); ++i) {
				subList.add(((FeaturedRecipe) recipes.get(i)).getRecipe());
			}
		}
		return subList;
	}
	
}
