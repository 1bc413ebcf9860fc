/*
 * Click handler for the how-to panel of the feature row: it opens a video screen when the how-to's
 * type equals HowToDetailActivity.VIDEO_TYPE and a web view screen for any other type, passing the
 * how-to's URL under the same extra key either way.
 */
package com.sylatia.redplaid.adapters;

import android.content.Intent;
import android.view.View;

import com.sylatia.redplaid.activities.HowToDetailActivity;
import com.sylatia.redplaid.activities.HowToVideoActivity;
import com.sylatia.redplaid.activities.HowToWebViewActivity;
import com.sylatia.redplaid.greendao.HowTo;

class HowToClickListener implements View.OnClickListener {
    final SectionedRecipeAdapter adapter;
    final HowTo howTo;

    HowToClickListener(SectionedRecipeAdapter adapter, HowTo howTo) {
        this.adapter = adapter;
        this.howTo = howTo;
    }

    @Override
    public void onClick(View view) {
        Intent howToIntent;
        // equals is called on getType(), so the type string must not be null.
        if(howTo.getType().equals(HowToDetailActivity.VIDEO_TYPE)) {
            howToIntent = new Intent(view.getContext(), HowToVideoActivity.class);
            howToIntent.putExtra("com.sylatia.redplaid.url", howTo.getUrl());
        } else {
            howToIntent = new Intent(view.getContext(), HowToWebViewActivity.class);
            howToIntent.putExtra("com.sylatia.redplaid.url", howTo.getUrl());
        }
        view.getContext().startActivity(howToIntent);
    }
}
