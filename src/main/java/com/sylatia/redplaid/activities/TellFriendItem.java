/*
 * Drawer action that builds an email share intent. The subject comes from a string resource, and
 * the HTML body holds the store link to this app plus a store name chosen by billing type.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.text.Html;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

class TellFriendItem extends DrawerActionItem {
    final DrawerActivity drawerActivity;

    TellFriendItem(DrawerActivity activity, int titleRes) {
        super(activity, titleRes);

        drawerActivity = activity;
    }

    @Override
    public Intent createIntent() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type makes email apps the ones that match.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, drawerActivity.getString(R.string.drawer_tell_friend_subject));

        // Set correct link for billing
        String baseUrl = FormatUtils.getStoreUrl(drawerActivity, true);
        String storeUrl = String.format("%s%s", baseUrl, drawerActivity.getPackageName());
        // Picks the store name from the billing type so it matches the link built above.
        String storeName = drawerActivity.getString((Prefs.isBillingTypeZero(drawerActivity)) ? R.string.drawer_tell_friend_google_store : R.string.drawer_tell_friend_amazon_store);
        // The body format takes the store URL first and then the store name; Html.fromHtml turns
        // its markup into styled text.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(drawerActivity.getString(R.string.drawer_tell_friend_body), storeUrl, storeName)));

        return emailIntent;
    }
}
