/*
 * Pins FormatUtils' output on worked values: formatFraction turns a float amount into the whole
 * part plus the nearest kitchen fraction, and formatTime renders seconds as h:mm:ss or m:ss.
 */
package com.sylatia.redplaid.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The quantity and time texts that shopping lists, ingredients and timers show. */
public class FormatUtilsTest {

    @Test
    public void amountsShowAsTheWholePartAndTheNearestKitchenFraction() {
        assertEquals("1 1/2", FormatUtils.formatFraction(1.5f));
        assertEquals("1/3", FormatUtils.formatFraction(0.33f));
        assertEquals("2 3/4", FormatUtils.formatFraction(2.75f));
        // 0.7 is about 0.033 from 2/3 but 0.05 from 3/4, so 2/3 is shown.
        assertEquals("2/3", FormatUtils.formatFraction(0.7f));
        assertEquals("2", FormatUtils.formatFraction(2f));
        // Close to the next whole number rounds up; a small amount is never shown as nothing.
        assertEquals("3", FormatUtils.formatFraction(2.95f));
        assertEquals("1/8", FormatUtils.formatFraction(0.05f));
        assertEquals("0", FormatUtils.formatFraction(0f));
    }

    @Test
    public void timesShowHoursOnlyWhenAsked() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds; minutes and seconds are padded to two
        // digits.
        assertEquals("1:02:05", FormatUtils.formatTime(3725, true));
        assertEquals("0:00:59", FormatUtils.formatTime(59, true));
        // Without hours the minutes run past 59: 3725 seconds is 62 minutes and 5 seconds.
        assertEquals("62:05", FormatUtils.formatTime(3725, false));
        assertEquals("0:09", FormatUtils.formatTime(9, false));
    }
}
