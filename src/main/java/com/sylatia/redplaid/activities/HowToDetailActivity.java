/*
 * Shows one How-To category full screen, using a `HowToFragment` built from the launching intent's
 * extras inside a frame created in code. Item picks from the fragment open the video player or the
 * web viewer, the same way as in `HowToActivity`.
 */
package com.sylatia.redplaid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.fragments.HowToFragment;
import com.sylatia.redplaid.fragments.HowToSelectionHost;
import com.sylatia.redplaid.utils.image.ImageLoader;

public class HowToDetailActivity extends BaseActivity implements HowToSelectionHost {
    ImageLoader imageLoader;
    /**
     * The type string that `HowToActivity` and this class compare against to choose the video
     * player.
     */
    public static String VIDEO_TYPE = "video";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        // The fragment transaction below finds its container by this id, so it must be set before
        // the fragment is added.
        layout.setId(R.id.frame_layout);
        setContentView(layout);

        //our content frame
        if (getSupportFragmentManager().findFragmentByTag("detailFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The intent extras, such as `categoryId`, become the fragment's arguments.
            Bundle args = new Bundle(getIntent().getExtras());
            transaction.add(R.id.frame_layout, HowToFragment.newInstance(args), "detailFragment");
            transaction.commit();
        }
        imageLoader = getAppImageLoader();

        getSupportActionBar().setTitle(R.string.drawer_how_to);
    }

    @Override
    public void onHowToSelected(String url, String type) {
        if (type.equals(VIDEO_TYPE)) {
            Intent intent = new Intent(getApplicationContext(), HowToVideoActivity.class);
            intent.putExtra("com.sylatia.redplaid.url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), HowToWebViewActivity.class);
            intent.putExtra("com.sylatia.redplaid.url", url);
            startActivity(intent);
        }
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
