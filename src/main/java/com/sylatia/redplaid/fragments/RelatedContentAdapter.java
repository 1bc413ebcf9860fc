/*
 * Array adapter that shows related content as rows of thumbnail and title, using the same row
 * layout as the category list. It inflates a row only when no recycled view is offered. Title and
 * thumbnail are bound again on every call, so a reused row never shows stale data.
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
import com.sylatia.redplaid.greendao.RelatedContent;
import com.sylatia.redplaid.utils.image.ImageLoader;

class RelatedContentAdapter extends ArrayAdapter<RelatedContent> {
    private ImageLoader imageLoader;

    public RelatedContentAdapter(Context context, ImageLoader imageLoader) {
        // Resource id 0 is passed because getView inflates its own row layout and ignores the
        // ArrayAdapter default.
        super(context, 0);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.selectable_thumb_list_title_item, parent, false);
        }
        RelatedContent relatedContent = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.text);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        title.setText(relatedContent.getTitle());
        // The small placeholder is given while the thumbnail url is resolved by the loader.
        this.imageLoader.loadImage(relatedContent.getThumbnailUrl(), thumbnail, R.drawable.placeholder_small);
        return convertView;
    }
}
