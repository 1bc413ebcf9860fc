/*
 * Drawer action that opens this app's store page by appending the package name to the store base
 * URL.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.net.Uri;

import com.sylatia.redplaid.utils.FormatUtils;

class RateAppItem extends DrawerActionItem {
    final DrawerActivity drawerActivity;

    RateAppItem(DrawerActivity activity, int titleRes) {
        super(activity, titleRes);

        drawerActivity = activity;
    }

    @Override
    public Intent createIntent() {
        String baseUrl = FormatUtils.getStoreUrl(drawerActivity, false);
        // For example a base ending in "id=" plus the package name gives the app's own page.
        String storeUrl = String.format("%s%s", baseUrl, drawerActivity.getPackageName());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        // NO_HISTORY keeps the store screen out of the back history. CLEAR_WHEN_TASK_RESET removes
        // it when the task is reset from the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        return intent;
    }
}
