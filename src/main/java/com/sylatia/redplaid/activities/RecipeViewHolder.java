package com.sylatia.redplaid.activities;

import android.widget.TextView;

import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.widgets.FadingView;

/**
 * Stored as a chapter row's tag, and listeners read it back from there. subtitleText may be null.
 */
public class RecipeViewHolder {
    public TextView titleText;
    public TextView subtitleText;
    public FadingView fadingBackground;
    public FadingView fadingHeader;
    public FadingView fadingIcon;
    public FadingView fadingFooter;

    public ChapterListItem item;
}
