/*
 * Bounds an LruCache of bitmaps by kilobytes derived from the device's memory class, and lets the
 * loader drop it and rebuild it to free memory. The cache doesn't exist until reopen or
 * setMemoryCacheSizePercent creates it. Before that, and after clearMemoryCache, lookups miss and
 * added bitmaps are discarded. All access goes through methods synchronized on this object.
 */
package com.sylatia.redplaid.utils.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded bitmaps, keyed by image URL, for one ImageLoader. Its size is a share of
 * the memory the system grants the app, set with setMemoryCacheSizePercent.
 */
public class ImageCache {
    private static final float DEFAULT_MEMORY_PERCENT = 0.25f;

    private int memoryCacheKb;
    private LruCache<String, Bitmap> memoryCache;

    /**
     * The cache lives in memory only, so name labels it and nothing is stored under it.
     */
    public ImageCache(Context context, String name) {
        this.memoryCacheKb = memoryClassKb(context, DEFAULT_MEMORY_PERCENT);
    }

    /**
     * percent is a fraction of the app's memory class: 0.25 gives a quarter. Any bitmaps already
     * cached are dropped.
     */
    public void setMemoryCacheSizePercent(Context context, float percent) {
        memoryCacheKb = memoryClassKb(context, percent);
        memoryCache = null;
        reopen();
    }

    private static int memoryClassKb(Context context, float percent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClassMb = am != null ? am.getMemoryClass() : 16;
        // Example: percent 0.25 with a 64 MB memory class gives 0.25 * 64 * 1024 = 16384 KB; the
        // floor of 1 keeps the LruCache maximum positive.
        return Math.max(1, Math.round(percent * memoryClassMb * 1024));
    }

    /**
     * Recreates the memory cache after clearMemoryCache released it.
     */
    synchronized void reopen() {
        if (memoryCache == null) {
            memoryCache = new LruCache<String, Bitmap>(memoryCacheKb) {
                // A 100 x 100 ARGB_8888 bitmap has 400 row bytes, so it counts 400 * 100 / 1024 =
                // 39 KB; anything under 1 KB counts as 1.
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes are counted in kilobytes, the unit of the cache's maximum.
                    return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
                }
            };
        }
    }

    /**
     * Releases every cached bitmap and the cache itself until reopen runs.
     */
    synchronized void clearMemoryCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
            memoryCache = null;
        }
    }

    synchronized Bitmap getBitmap(String url) {
        return memoryCache != null ? memoryCache.get(url) : null;
    }

    synchronized void addBitmap(String url, Bitmap bitmap) {
        if (memoryCache != null) {
            memoryCache.put(url, bitmap);
        }
    }
}
