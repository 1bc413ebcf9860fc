/*
 * Turns ingredient or step text into a SpannableString in which phrases link to related content,
 * with one ClickableSpan per distinct link text found. Each span keeps the ingredient or
 * instruction row id, which kind it is and its phrase. On click it packs these into a Bundle for
 * the host activity.
 */
package com.sylatia.redplaid.utils;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sylatia.redplaid.greendao.RelatedContent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A link on a phrase of an ingredient or a step that has related content. Clicking it asks the
 * activity showing the text to show that content, with the extras the related content fragments
 * read (RelatedContentListFragment, RelatedContentDetailFragment).
 */
public class ContentLinkSpan extends ClickableSpan {

    /**
     * Implemented by the activity whose text holds these links.
     */
    public interface RelatedContentHost {
        /**
         * extras holds com.sylatia.redplaid.id (the ingredient or instruction row id),
         * com.sylatia.redplaid.isIngredient and com.sylatia.redplaid.linkText.
         */
        void showRelatedContent(Bundle extras);
    }

    private final long id;
    private final boolean forIngredient;
    private final String linkText;

    private ContentLinkSpan(long id, boolean forIngredient, String linkText) {
        this.id = id;
        this.forIngredient = forIngredient;
        this.linkText = linkText;
    }

    /**
     * Links the first occurrence (in any case) of each related content's link text. Contents that
     * share a link text share one link; the fragments list them all.
     */
    public static SpannableString linkify(String text, List relatedList, boolean forIngredient) {
        SpannableString spannable = new SpannableString(text);
        Set<String> linked = new HashSet<String>();
        // Elements are cast to RelatedContent, so the list must hold only those; the linked set
        // skips a link text already handled, compared case-sensitively.
        for (Object item : relatedList) {
            RelatedContent content = (RelatedContent) item;
            String linkText = content.getLinkText();
            if (linkText == null || linkText.length() == 0 || !linked.add(linkText)) {
                continue;
            }
            // Example: text "Add Salt" and link text "salt" give start 4, so the span covers
            // characters 4 to 8.
            int start = indexOfIgnoreCase(text, linkText);
            if (start < 0) {
                continue;
            }
            // The row id comes from the ingredient or the instruction column according to
            // forIngredient, matching the flag onClick reports.
            Long id = forIngredient ? content.getRecipeIngredientId() : content.getRecipeInstructionId();
            spannable.setSpan(new ContentLinkSpan(id, forIngredient, linkText),
                    start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static int indexOfIgnoreCase(String text, String phrase) {
        for (int i = 0; i + phrase.length() <= text.length(); i++) {
            // The loop bound keeps the compared region inside text, so a phrase longer than text
            // returns -1 without any comparison.
            if (text.regionMatches(true, i, phrase, 0, phrase.length())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View widget) {
        // The extras go to the widget's context cast to RelatedContentHost, so the view must sit
        // in an activity implementing it or the click throws ClassCastException.
        Bundle extras = new Bundle();
        extras.putLong("com.sylatia.redplaid.id", id);
        extras.putBoolean("com.sylatia.redplaid.isIngredient", forIngredient);
        extras.putString("com.sylatia.redplaid.linkText", linkText);
        ((RelatedContentHost) widget.getContext()).showRelatedContent(extras);
    }
}
