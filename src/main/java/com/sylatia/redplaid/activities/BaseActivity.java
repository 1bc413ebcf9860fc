/*
 * Base screen that turns on the action bar's Up button and sends Up to the parent activity. On
 * create it requests chapters, and when that succeeds the network listener may run a one-time
 * purchase check. It also exposes the application's shared image loader.
 */
package com.sylatia.redplaid.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.network.requests.ChaptersRequest;
import com.sylatia.redplaid.utils.image.ImageLoader;

public class BaseActivity extends SherlockFragmentActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            // The action bar can be absent, for example under a theme without one, so it is
            // checked first.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The listener runs the first-time purchase check once the chapters arrive.
        new ChaptersRequest(this, (RedPlaidApplication) getApplication())
                .fetchChapters(false, new BaseActivityNetworkListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Goes to the parent activity declared for this screen instead of the previous
                // screen in history.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected ImageLoader getAppImageLoader() {
        return ((RedPlaidApplication) getApplication()).getImageCache();
    }
}
