/*
 * One entry of the steps list, holding exactly one of an instruction, a recipe, a text or a tip;
 * the other fields are null. number is -1 except for instructions. StepsAdapter checks recipe and
 * then instruction to choose a layout, and text and tip entries share the third layout.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import android.text.SpannableString;

import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeInstruction;
import com.sylatia.redplaid.greendao.RecipeTip;
import com.sylatia.redplaid.utils.ContentLinkSpan;

/**
 * Wrapper that's either an instruction, a recipe title, a text or a tip
 */
class StepItem {
	final RecipeInstruction instruction;
	final RecipeTip tip;
	final Recipe recipe;
	final String text;
	final int number;

	public StepItem(RecipeInstruction instruction, int number) {
		this.instruction = instruction;
		this.number = number;
		this.recipe = null;
		this.text = null;
		this.tip = null;
	}

	public StepItem(Recipe recipe) {
		this.recipe = recipe;
		this.instruction = null;
		this.number = -1;
		this.text = null;
		this.tip = null;
	}

	/**
	 * The string is shown as nutrition facts under its own heading.
	 */
	public StepItem(String nutritionFacts) {
		this.text = nutritionFacts;
		this.recipe = null;
		this.instruction = null;
		this.number = -1;
		this.tip = null;
	}

	public StepItem(RecipeTip tip) {
		this.text = null;
		this.tip = tip;
		this.recipe = null;
		this.instruction = null;
		this.number = -1;
	}

	/**
	 * Valid only for instruction items. It links related content into the instruction's text using
	 * the instruction's related list.
	 */
	public SpannableString getFormattedText() {
		return ContentLinkSpan.linkify(instruction.getText(), instruction.getRelatedList(), false);
	}
}
