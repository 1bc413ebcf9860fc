/*
 * Handles taps on drawer rows. It picks the DrawerItem at the tapped position and acts on its
 * type. Action items start their external intent, with a toast when no app handles it. Activity
 * items either toggle the drawer, if they point at the screen already showing, or fade the row
 * selector, start the chosen screen with a slide transition, and finish the current one. Header
 * and logo rows match neither branch and do nothing.
 */
package com.sylatia.redplaid.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sylatia.redplaid.R;

import java.util.ArrayList;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerActivity drawerActivity;
    final ArrayList items;
    final DrawerAdapter adapter;
    final Context context;

    DrawerItemClickListener(DrawerActivity drawerActivity, ArrayList items, DrawerAdapter adapter, Context context) {
        this.drawerActivity = drawerActivity;
        this.items = items;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions match this list because the drawer adapter was filled with the same list.
        DrawerItem item = (DrawerItem) items.get(position);

        // Action intent
        if (item instanceof DrawerActionItem) {
            DrawerActionItem actionItem = (DrawerActionItem) item;

            try {
                drawerActivity.startActivity(actionItem.createIntent());
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app can handle the intent, for example no email client
                // for the share row.
                Toast.makeText(drawerActivity, R.string.error_no_app_for_intent, Toast.LENGTH_SHORT).show();
            }
        }
        // Activity intent
        else if (item instanceof ActivityItem) {
            ActivityItem activityItem = (ActivityItem) item;
            // drawerActivity.activity refers to the running screen itself, so this is its actual
            // subclass, such as FavoritesActivity.
            Class activeActivityClass = drawerActivity.activity.getClass();

            // Open menu if we are simply selecting the same activity
            if (activeActivityClass.getName().equals(activityItem.activityClass.getName())) {
                // Tapping the current screen's own row only toggles the drawer instead of
                // relaunching the screen.
                drawerActivity.toggle();
            }
            // Go to the selected activity
            else {
                View selElem = adapter.getSelectedView();

                if (selElem != null) {
                    selElem.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
                }

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                View selectorView = view.findViewById(R.id.drawer_row_selector);
                // Fades in the selector on the tapped row while the previous selection fades out.
                selectorView.startAnimation(animation);

                // Replace current Activity with selected activity
                Intent i = new Intent(context, activityItem.activityClass);
                drawerActivity.startActivity(i);
                // Must follow startActivity to replace the default transition with the slide
                // animations.
                drawerActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Finishing the current screen keeps drawer screens from stacking up in the back
                // history.
                drawerActivity.finish();
            }
        }
    }

}
