/*
 * Array adapter that shows how-to categories as rows of thumbnail and title. A row is inflated
 * only when no recycled view is offered, and each bind loads the thumbnail through the given
 * ImageLoader with a small placeholder.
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
import com.sylatia.redplaid.greendao.HowToCategory;
import com.sylatia.redplaid.utils.image.ImageLoader;

class HowToCategoryAdapter extends ArrayAdapter<HowToCategory> {
    ImageLoader imageLoader;

    public HowToCategoryAdapter(Context context, ImageLoader imageLoader) {
        // Resource id 0 is passed because getView inflates the row layout itself.
        super(context, 0);
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.selectable_thumb_list_title_item, parent, false);
        }
        HowToCategory howToCategory = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.text);
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        title.setText(howToCategory.getTitle());
        // This runs on every bind, recycled or not, so each row's image view is pointed at its
        // current category's thumbnail url.
        this.imageLoader.loadImage(howToCategory.getThumbnailUrl(), thumbnail, R.drawable.placeholder_small);
        return convertView;
    }
}
