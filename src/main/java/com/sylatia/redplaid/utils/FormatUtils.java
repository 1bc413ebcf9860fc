/*
 * Static helpers that turn numbers into display text (decimals, kitchen fractions, item and recipe
 * counts, clock times). They also supply app-wide values: a themed context for dialogs, the app's
 * version name, store link prefixes, the seed bytes and the encoded key. None keeps state. The
 * fraction formatter relies on FRACTIONS and FRACTION_TEXT having the same length and order.
 */
package com.sylatia.redplaid.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;

import java.text.DecimalFormat;

/**
 * Formatting helpers for quantities, counts and times, and a few app-wide values.
 */
public class FormatUtils {

    /**
     * The fractions offered when adding a shopping item (AddShoppingIngredientFragment), with the
     * labels of R.array.quantity_fraction_text. 1 closes the list so amounts round up to a whole.
     */
    private static final float[] FRACTIONS = {0.0f, 0.125f, 0.25f, 0.333f, 0.375f, 0.5f, 0.625f, 0.667f, 0.75f, 0.875f, 1.0f};
    /**
     * Entries pair by index with FRACTIONS; the empty texts at 0 and at 1.0 make formatFraction
     * print the whole number alone.
     */
    private static final String[] FRACTION_TEXT = {"", "1/8", "1/4", "1/3", "3/8", "1/2", "5/8", "2/3", "3/4", "7/8", ""};

    /**
     * Context to inflate dialog content with. Before API 11 dialogs are dark whatever the app's
     * theme, so their content gets the dark dialog theme there.
     */
    public static Context getThemedContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Dialog);
        }
        return context;
    }

    /**
     * Up to two decimals, without trailing zeros: 2 gives "2", 1.5 gives "1.5".
     */
    public static String formatDecimal(float value) {
        // DecimalFormat uses the default locale's symbols and half-even rounding, so 1.125 gives
        // "1.12" and the separator may be a comma.
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * The whole part and the nearest kitchen fraction: 1.5 gives "1 1/2", 0.33 gives "1/3",
     * 2.95 gives "3", 0.05 gives "1/8".
     */
    public static String formatFraction(float value) {
        // floor leaves rest between 0 and 1, so only the fractional part is matched against
        // FRACTIONS.
        int whole = (int) Math.floor(value);
        float rest = value - whole;
        int nearest = 0;
        for (int i = 1; i < FRACTIONS.length; i++) {
            // The strict less-than keeps the earlier entry on a tie: rest 0.0625 is as far from 0
            // as from 0.125 and stays at 0.
            if (Math.abs(FRACTIONS[i] - rest) < Math.abs(FRACTIONS[nearest] - rest)) {
                nearest = i;
            }
        }
        // Trace 2.95: rest 0.95 is 0.05 from 1.0 and 0.075 from 0.875, so the last entry wins,
        // whole becomes 3 and its empty text gives "3".
        if (nearest == FRACTIONS.length - 1) {
            whole++;
        } else if (nearest == 0 && whole == 0 && value > 0) {
            // A small amount shows as the smallest fraction, not as "0".
            nearest = 1;
        }
        String fraction = FRACTION_TEXT[nearest];
        if (fraction.length() == 0) {
            return String.valueOf(whole);
        }
        return whole == 0 ? fraction : whole + " " + fraction;
    }

    /**
     * "1 item", "3 items". The count comes first.
     */
    public static String formatItemCount(Context context, int count) {
        // Only exactly 1 takes the singular string; 0 and negative counts use the plural.
        return context.getString(count == 1 ? R.string.item_count : R.string.item_count_plural, count);
    }

    /**
     * "1 recipe", "3 recipes". GroupItemClickListener reads the count back from the first word.
     */
    public static String formatRecipeCount(Context context, int count) {
        return context.getString(count == 1 ? R.string.recipe_count : R.string.recipe_count_plural, count);
    }

    /**
     * seconds as "H:MM:SS" when showHours is set, otherwise as "M:SS" with all the minutes.
     */
    public static String formatTime(long seconds, boolean showHours) {
        if (showHours) {
            // Example 3725 seconds: "1:02:05" with hours, or "62:05" without, since the minutes
            // are then not reduced modulo 60.
            return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The versionName of this app, or "" if the package manager doesn't know it.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The store this build sells through (billing type zero is Google Play, any other Amazon),
     * as a prefix to which the package name is appended. web gives a link for a browser or a
     * message; otherwise it is the store app's own link.
     */
    public static String getStoreUrl(Context context, boolean web) {
        if (Prefs.isBillingTypeZero(context)) {
            return web ? "https://play.google.com/store/apps/details?id=" : "market://details?id=";
        }
        return web ? "http://www.amazon.com/gp/mas/dl/android?p=" : "amzn://apps/android?p=";
    }

    /**
     * The app's fixed seed for chapter signatures (PurchaseSigner): the bytes of its package name.
     */
    public static byte[] getSeedBytes() {
        // Naming the charset keeps the bytes the same on every device, whatever its default
        // encoding.
        return "com.sylatia.redplaid".getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }

    /**
     * The store's base64 public key that Google Play purchases are verified with.
     */
    public static String getEncodedKey() {
        // The first commit does not hold the store's public key and none is made up, so no purchase verifies.
        return null;
    }
}
