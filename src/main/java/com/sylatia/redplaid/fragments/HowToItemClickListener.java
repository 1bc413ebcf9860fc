/*
 * Handles a tap in the how-to list. It fetches the tapped HowTo from the fragment's list adapter
 * and passes its url and type to the host. It then records one analytics page view, with different
 * detail fields for video items and all other items.
 */
package com.sylatia.redplaid.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.utils.AnalyticsTracker;

class HowToItemClickListener implements AdapterView.OnItemClickListener {
    final HowToFragment fragment;

    HowToItemClickListener(HowToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        HowTo howTo = (HowTo) this.fragment.listHelper.getAdapter().getItem(position);
        String title = howTo.getTitle();
        String typeString = howTo.getType();
        String url = howTo.getUrl();
        this.fragment.listener.onHowToSelected(url, typeString);
        // The video branch returns early, so each tap sends exactly one tracking call. A null type
        // would throw here, after the host has already been notified.
        if (typeString.equals(HowToFragment.videoType)) {
            AnalyticsTracker.trackPageWithDetails(this.fragment.getActivity(), "How-To", "Video-How-To", title, title, null, null, url, null, null, null, null, null);
            return;
        }
        AnalyticsTracker.trackPageWithDetails(this.fragment.getActivity(), "How-To", "Home", "Web-How-To", title, url, null, null, null, null, null, null, null);
    }
}
