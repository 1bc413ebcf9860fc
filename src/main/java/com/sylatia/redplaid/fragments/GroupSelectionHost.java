/*
 * Host contract that supplies an image loader and receives the id of a chosen group.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.utils.image.ImageLoader;

public interface GroupSelectionHost {
    ImageLoader getImageLoader();

    void selectGroup(Long categoryId);
}
