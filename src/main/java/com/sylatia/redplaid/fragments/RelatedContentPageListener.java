/*
 * Follows the pager. Each newly selected page is stored in the fragment's position field and
 * reported to the host as a scroll. Scroll offsets and state changes are ignored.
 */
package com.sylatia.redplaid.fragments;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RelatedContentPageListener implements OnPageChangeListener {
    final RelatedContentDetailFragment fragment;

    RelatedContentPageListener(RelatedContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.position = position;
        this.fragment.listener.onContentScrolled(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
