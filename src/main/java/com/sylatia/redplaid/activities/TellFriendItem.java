package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.text.Html;

import com.sylatia.redplaid.Prefs;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.utils.FormatUtils;

class TellFriendItem extends DrawerActionItem {
    final DrawerActivity drawerActivity3;

    TellFriendItem(DrawerActivity activity, int titleRes) {
        super(activity, titleRes);

        drawerActivity3 = activity;
    }

    @Override
    public Intent createIntent() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, drawerActivity3.getString(R.string.drawer_tell_friend_subject));

        // Set correct link for billing
        String baseUrl = FormatUtils.getStoreUrl(drawerActivity3, true);
        String storeUrl = String.format("%s%s", baseUrl, drawerActivity3.getPackageName());
        // Billing type zero names the Google store; any other type names the Amazon store.
        String storeName = drawerActivity3.getString((Prefs.isBillingTypeZero(drawerActivity3)) ? R.string.drawer_tell_friend_google_store : R.string.drawer_tell_friend_amazon_store);
        // The body string takes the store URL first and the store name second, and may hold HTML
        // markup.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(drawerActivity3.getString(R.string.drawer_tell_friend_body), storeUrl, storeName)));

        return emailIntent;
    }
}
