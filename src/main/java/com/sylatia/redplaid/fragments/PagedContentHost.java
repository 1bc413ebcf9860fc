/*
 * Host contract that supplies an image loader and receives both tapped and paged-to content
 * positions.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.utils.image.ImageLoader;

public interface PagedContentHost {
    ImageLoader getImageLoader();

    void onContentSelected(int position);

    void onContentScrolled(int position);
}
