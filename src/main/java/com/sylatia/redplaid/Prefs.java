/*
 * Typed static getters and setters over PreferenceStore, one key per setting, where each getter
 * supplies the default used when the key was never written. Some settings use a sentinel for
 * "nothing stored yet": an install date of 0, a how-to plist version of -1 and a billing type of
 * -1. The how-to version is written by the import task and read at application start-up to decide
 * whether to import again.
 */
package com.sylatia.redplaid;

import android.content.Context;

import com.tellelio.detools.prefs.PreferenceStore;

import java.util.Date;
import java.util.UUID;

public final class Prefs {

    public static void setInstallDate(Context c, Date date) {
        PreferenceStore.putLong(c, "app_installation_date", date.getTime());
    }
    public static Date getInstallDate(Context c) {
        // With no stored date this yields the epoch (0 ms), so call hasInstallDate first to tell
        // the two apart.
        return new Date(PreferenceStore.getLong(c, "app_installation_date", 0L));
    }
    public static boolean hasInstallDate(Context c) {
        return PreferenceStore.getLong(c, "app_installation_date", 0L) != 0L;
    }

    public static void setChapterSpotlight(Context c, int position) {
        PreferenceStore.putInt(c, "chapter_spotlight", position);
    }
    public static int getChapterSpotlight(Context c) {
        return PreferenceStore.getInt(c, "chapter_spotlight", 0);
    }

    public static void setRecipeTextSize(Context c, float size) {
        PreferenceStore.putFloat(c, "recipe_text_size", size);
    }
    public static float getRecipeTextSize(Context c) {
        // The default of 17 applies until a size is saved.
        return PreferenceStore.getFloat(c, "recipe_text_size", 17f);
    }

    public static int getHowToPlistVersion(Context ctx) {
        // -1 means no plist has been imported yet, and the application imports while this is below
        // 1.
        return PreferenceStore.getInt(ctx, "how_to_plist_version", -1);
    }

    public static void setHowToPlistVersion(Context ctx, int version) {
        PreferenceStore.putInt(ctx, "how_to_plist_version", version);
    }

    public static String getInstallId(Context context) {
        // Generated on first request and persisted, so every later call returns the same id.
        String uuid = PreferenceStore.getString(context, "install_id");
        if (uuid==null) {
            uuid = UUID.randomUUID().toString();
            PreferenceStore.putString(context, "install_id", uuid);
        }
        return uuid;
    }

    public static void setInterstitialCount(Context context, int count) {
        PreferenceStore.putInt(context, "interstitial_count", count);
    }
    public static int getInterstitialCount(Context context) {
        // The count starts at 1, not 0, when nothing is stored.
        return PreferenceStore.getInt(context, "interstitial_count", 1);
    }

    public static void setInterstitialDate(Context context, long time) {
        PreferenceStore.putLong(context, "interstitial_date", time);
    }
    public static long getInterstitialDate(Context context) {
        return PreferenceStore.getLong(context, "interstitial_date", 0L);
    }


    public static boolean isFirstLaunch(Context context) {
        // Reads the flag and then clears it, so only the first call ever returns true, and a
        // second check in the same launch already sees false.
        boolean launch = PreferenceStore.getBoolean(context, "first_launch", true);
        clearFirstLaunch(context);
        return launch;
    }

    private static void clearFirstLaunch(Context context) {
        PreferenceStore.putBoolean(context, "first_launch", false);
    }


    public static String getShoppingList(Context context) {
        // The default list name comes from a string resource until a name is saved.
        return PreferenceStore.getString(context, "shopping_list", context.getString(R.string.shopping_list_default));
    }
    public static void setShoppingList(Context context, String listName) {
        PreferenceStore.putString(context, "shopping_list", listName);
    }


    public static String getFavoritesGroup(Context context) {
        return PreferenceStore.getString(context, "favorites_group", context.getString(R.string.favorite_default));
    }
    public static void setFavoritesGroup(Context context, String name) {
        PreferenceStore.putString(context, "favorites_group", name);
    }


    public static int getBannerAdCount(Context context) {
      return PreferenceStore.getInt(context, "banner_ad_count", 0);
    }

    public static void setBannerAdCount(Context context, int adCount) {
      PreferenceStore.putInt(context, "banner_ad_count", adCount);
    }

    public static boolean isBannerAdHidden(Context context) {
      return PreferenceStore.getBoolean(context, "banner_ad_hidden", false);
    }

    public static void setBannerAdHidden(Context context, boolean hidden) {
      PreferenceStore.putBoolean(context, "banner_ad_hidden", hidden);
    }

    public static void setBillingTypeOne (Context context) {
      PreferenceStore.putInt(context, "billing_type", 1);
    }

    public static void setBillingTypeZero (Context context) {
      PreferenceStore.putInt(context, "billing_type", 0);
    }

    public static boolean isBillingTypeZero (Context context) {
      // An unset key reads as -1, so before either setter runs, both isBillingTypeZero and
      // isBillingTypeOne return false.
      int billingNumber = PreferenceStore.getInt(context, "billing_type", -1);
      if (billingNumber == 0) {
        return true;
      } else {
        return false;
      }
    }

    public static boolean isBillingTypeOne (Context context) {
      int billingNumber = PreferenceStore.getInt(context, "billing_type", -1);
      if (billingNumber == 1) {
        return true;
      } else {
        return false;
      }
    }

    public static void markFirstAllPackOccurred(Context context) {
      PreferenceStore.putBoolean(context, "first_all_pack_occurred", true);
    }

    public static boolean isFirstAllPackPending(Context context) {
      // Inverted read: pending stays true until markFirstAllPackOccurred stores true.
      return !(PreferenceStore.getBoolean(context, "first_all_pack_occurred", false));
    }

}
