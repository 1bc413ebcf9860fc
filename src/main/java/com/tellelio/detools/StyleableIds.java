/*
 * Holds integer attribute tables as static constants, each paired with index constants that name
 * positions in its array. Code reading attribute values looks an entry up by one of these indices,
 * so an index and its array must stay in step.
 */
package com.tellelio.detools;

public final class StyleableIds {
    /**
     * Twelve entries in a narrow group (indices 0 to 5) and a wide group (6 to 11). The index
     * constants below are not in array order: narrowParentWidth is 0 and narrowWidth is 1, so
     * narrowWidth selects the second entry.
     */
    public static final int[] InterpolatingLayout_Layout = {2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111};
    public static final int InterpolatingLayout_Layout_layout_narrowMarginLeft = 2;
    public static final int InterpolatingLayout_Layout_layout_narrowMarginRight = 3;
    public static final int InterpolatingLayout_Layout_layout_narrowPaddingLeft = 4;
    public static final int InterpolatingLayout_Layout_layout_narrowPaddingRight = 5;
    public static final int InterpolatingLayout_Layout_layout_narrowParentWidth = 0;
    public static final int InterpolatingLayout_Layout_layout_narrowWidth = 1;
    public static final int InterpolatingLayout_Layout_layout_wideMarginLeft = 8;
    public static final int InterpolatingLayout_Layout_layout_wideMarginRight = 9;
    public static final int InterpolatingLayout_Layout_layout_widePaddingLeft = 10;
    public static final int InterpolatingLayout_Layout_layout_widePaddingRight = 11;
    public static final int InterpolatingLayout_Layout_layout_wideParentWidth = 6;
    public static final int InterpolatingLayout_Layout_layout_wideWidth = 7;
    /**
     * A one-entry table, so its only index constant, cornerRadius, is 0.
     */
    public static final int[] RoundedImageButton = {2130772113};
    public static final int RoundedImageButton_cornerRadius = 0;
    /**
     * A separate one-entry table, indexed by roundedImageButtonStyle at 0.
     */
    public static final int[] RoundedImageButtonTheme = {2130772112};
    public static final int RoundedImageButtonTheme_roundedImageButtonStyle = 0;
}
