/*
 * Supplies a shared ImageLoader to code that needs image caching.
 */
package com.sylatia.redplaid;

import com.sylatia.redplaid.utils.image.ImageLoader;

public interface ImageCacheProvider {
  ImageLoader getImageCache();
}
