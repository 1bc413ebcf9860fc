/*
 * Repaints chapter rows after each layout pass of MainActivity's chapter list, but only while
 * ignoreScrollEvents is set. When the selected chapter is the first visible row, it gets the
 * selected look: full background, hidden icon, header and footer, and title color blended at
 * factor 0.0f. Every later visible chapter row gets the unselected look. Colors come from
 * MainActivity's constants and blendColor, and each row's state is reached through the
 * SectionViewHolder in its view tag.
 */
package com.sylatia.redplaid.activities;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sylatia.redplaid.drawer.ChapterHeader;

class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final MainActivity activity;

    MainLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener fires on every global layout, and this flag is the only check that decides
        // whether any repainting happens.
        if(activity.ignoreScrollEvents){
            View firstView = activity.chapterList.getChildAt(0);
            // Starts at 0 so every visible row is reset. It becomes 1 below when row 0 is the
            // selected chapter and has already been styled.
            int visibleStart = 0;
            //Update the selected item at the top separately.
            if(firstView != null && firstView.getTag() != null && activity.selectedPosition == activity.chapterList.getFirstVisiblePosition()) {
                visibleStart = 1;
                SectionViewHolder heroHolder = (SectionViewHolder) firstView.getTag();
                // Background 1.0f and overlays 0.0f are the reverse of the values the loop below
                // gives unselected rows.
                heroHolder.fadingBackground.setCompatAlpha(1.0f);
                heroHolder.fadingIcon.setCompatAlpha(0.0f);
                heroHolder.fadingFooter.setCompatAlpha(0.0f);
                heroHolder.fadingHeader.setCompatAlpha(0.0f);
                Integer blendedTitleColor;
                // Featured headers blend toward the featured color set, and other items toward the
                // to set. Both use factor 0.0f.
                if(heroHolder.item instanceof ChapterHeader && ((ChapterHeader) heroHolder.item).isFeatured()) {
                    int r = activity.blendColor(MainActivity.fromRed, MainActivity.featuredRed, 0.0f);
                    int g = activity.blendColor(MainActivity.fromGreen, MainActivity.featuredGreen, 0.0f);
                    int b = activity.blendColor(MainActivity.fromBlue, MainActivity.featuredBlue, 0.0f);
                    blendedTitleColor = Color.rgb(r, g, b);
                } else {
                    int r = activity.blendColor(MainActivity.fromRed, MainActivity.toRed, 0.0f);
                    int g = activity.blendColor(MainActivity.fromGreen, MainActivity.toGreen, 0.0f);
                    int b = activity.blendColor(MainActivity.fromBlue, MainActivity.toBlue, 0.0f);
                    blendedTitleColor = Color.rgb(r, g, b);
                }
                // One blended color serves both the title and the optional subtitle, so they
                // always match.
                heroHolder.titleText.setTextColor(blendedTitleColor);
                if (heroHolder.subtitleText != null) {
                    heroHolder.subtitleText.setTextColor(blendedTitleColor);
                }
                // Header and footer are hidden as well as faded out. The loop makes them visible
                // again on unselected rows.
                heroHolder.fadingFooter.setVisibility(View.GONE);
                heroHolder.fadingHeader.setVisibility(View.GONE);
            }
            // Stops at the last visible row or the last chapter, whichever comes first. Example:
            // with first visible 3, last visible 8 and 7 items, i runs while i <= 5 and 3 + i < 7.
            // Child rows 0 to 3 (positions 3 to 6) are painted, and positions 7 and 8 are skipped.
            for( int i = visibleStart; i <= (activity.chapterList.getLastVisiblePosition() - activity.chapterList.getFirstVisiblePosition())
                    && activity.chapterList.getFirstVisiblePosition() + i < activity.items.size(); i++) {
                // Every other visible row gets the unselected look: no background, icon, header
                // and footer shown, and title color at factor 1.0f. The ad row after the last
                // chapter has no holder and is left out.
                View child = activity.chapterList.getChildAt(i);
                SectionViewHolder holder = (SectionViewHolder) child.getTag();
                holder.fadingBackground.setCompatAlpha(0.0f);
                holder.fadingIcon.setCompatAlpha(1.0f);
                holder.fadingFooter.setCompatAlpha(1.0f);
                holder.fadingHeader.setCompatAlpha(1.0f);
                // Because the factor is fixed at 1.0f, r, g and b come out the same for every row
                // in this loop.
                int r = activity.blendColor(MainActivity.fromRed, MainActivity.toRed, 1.0f);
                int g = activity.blendColor(MainActivity.fromGreen, MainActivity.toGreen, 1.0f);
                int b = activity.blendColor(MainActivity.fromBlue, MainActivity.toBlue, 1.0f);
                Integer blendedTitleColor = Color.rgb(r, g, b);
                holder.titleText.setTextColor(blendedTitleColor);
                if (holder.subtitleText != null) {
                    holder.subtitleText.setTextColor(blendedTitleColor);
                }
                holder.fadingFooter.setVisibility(View.VISIBLE);
                holder.fadingHeader.setVisibility(View.VISIBLE);

            }
        }
    }
}
