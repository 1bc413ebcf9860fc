/*
 * Array adapter that shows HowTo items as a thumbnail with a title and reuses recycled row views.
 * The constructor picks one of two layouts through overlayLayout. Items of the video type show an
 * extra overlay image, and all others hide it. Thumbnails load through the given ImageLoader with
 * a small placeholder.
 */
package com.sylatia.redplaid.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.activities.HowToDetailActivity;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.utils.image.ImageLoader;

class HowToAdapter extends ArrayAdapter<HowTo> {
    ImageLoader imageLoader;
    boolean overlayLayout;

    public HowToAdapter(Context context, ImageLoader imageLoader, boolean overlayLayout) {
        // Resource id 0 is passed because getView always inflates its own layout and never uses
        // the ArrayAdapter default.
        super(context, 0);
        this.imageLoader = imageLoader;
        this.overlayLayout = overlayLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no recycled view is offered. A recycled view keeps the
        // layout it was first inflated with.
        if (convertView == null) {
            if (this.overlayLayout) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.selectable_thumb_title_overlay, parent, false);
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.selectable_thumb_list_title_overlay, parent, false);
            }
        }
        HowTo howTo = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.text);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        ImageView overlay = (ImageView) convertView.findViewById(R.id.overlay);
        // Visibility is set in both branches because a recycled row still carries the previous
        // item's overlay state. The item's type must be non-null, or equals throws.
        if (howTo.getType().equals(HowToDetailActivity.VIDEO_TYPE)) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            overlay.setVisibility(View.GONE);
        }
        title.setText(howTo.getTitle());
        this.imageLoader.loadImage(howTo.getThumbnailUrl(), thumbnail, R.drawable.placeholder_small);
        return convertView;
    }
}
