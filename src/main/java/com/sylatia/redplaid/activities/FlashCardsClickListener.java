package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sylatia.redplaid.utils.FormatUtils;

class FlashCardsClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    FlashCardsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Appends the package name to the store URL prefix.
        String url = String.format("%scom.sylatia.flashcards", FormatUtils.getStoreUrl(activity, false));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NO_HISTORY keeps the store screen out of the back stack; CLEAR_WHEN_TASK_RESET drops it
        // when the task is reset.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        intent.addFlags(flags);
        activity.startActivity(intent);
    }
}
