/*
 * Host contract that supplies an image loader and receives a chosen how-to's url and type.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.utils.image.ImageLoader;

public interface HowToSelectionHost {
    ImageLoader getImageLoader();

    void onHowToSelected(String url, String type);
}
