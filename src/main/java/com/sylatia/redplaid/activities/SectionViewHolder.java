/*
 * Plain holder of public fields that groups one row's title views, its four fading layers and the
 * chapter list item the row shows; nothing here sets or checks them.
 */
package com.sylatia.redplaid.activities;

import android.widget.TextView;

import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.widgets.FadingView;

/**
 * Stored as the tag of a chapter row and of a recipe section header, and listeners read it back
 * from there. subtitleText may be null.
 */
public class SectionViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public FadingView fadingBackground;
    public FadingView fadingHeader;
    public FadingView fadingIcon;
    public FadingView fadingFooter;

    /**
     * The chapter entry behind this row, read back by listeners together with the views above.
     */
    public ChapterListItem item;
}
