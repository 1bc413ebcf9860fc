/*
 * Pager adapter that builds one page per RelatedContent, showing an image, a title and paragraph
 * text. instantiateItem creates and attaches a page on demand and returns that view as the page's
 * key object. destroyItem detaches the same object, and isViewFromObject matches by identity.
 */
package com.sylatia.redplaid.fragments;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.RelatedContent;
import com.sylatia.redplaid.utils.image.ImageLoader;

import java.util.List;

class RelatedContentPagerAdapter extends PagerAdapter {
    private List<RelatedContent> contents;
    private ImageLoader imageLoader;

    public RelatedContentPagerAdapter(List<RelatedContent> contents, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // The list must be non-null, because getCount calls size on it directly.
        setContents(contents);
    }

    public void setContents(List<RelatedContent> contents) {
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return this.contents.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        RelatedContent content = this.contents.get(position);
        // The page is inflated with no parent, and addView below attaches it to the pager.
        View pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.related_content_detail_item, null);
        ImageView image = (ImageView) pageView.findViewById(R.id.image);
        TextView title = (TextView) pageView.findViewById(R.id.title);
        TextView text = (TextView) pageView.findViewById(R.id.text);
        // The large image comes from the content's url field, not from a thumbnail url.
        this.imageLoader.loadImage(content.getUrl(), image, R.drawable.placeholder_small);
        title.setText(content.getTitle());
        text.setText(content.getParagraphs());
        ((ViewPager) container).addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works only because instantiateItem returns the page view as its key.
        return view == object;
    }
}
