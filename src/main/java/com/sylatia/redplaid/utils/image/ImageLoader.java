/*
 * Fetches images over HTTP on a pool of three daemon threads and shows them in ImageViews.
 * loadImage answers from the ImageCache when it can. Otherwise it records the URL the view now
 * wants in pending, a map with weak keys so a discarded view can be collected, and queues a
 * LoadTask. The task downloads through fetchBitmap and posts the result, null included, to the
 * main thread as a ShowBitmapRunnable. Without addImageCache every request downloads.
 */
package com.sylatia.redplaid.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews. Downloads run on background threads and the result is
 * set on the main thread, unless the view has since been asked for another URL (as recycled list
 * rows are). Decoded bitmaps are kept in the ImageCache given to addImageCache.
 */
public class ImageLoader {
    static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MILLIS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A fixed pool runs at most three downloads at once; further tasks wait in its queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new LoadThreadFactory());
    /**
     * The URL each view is waiting for. Touched on the main thread only.
     */
    final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private ImageCache imageCache;

    /**
     * One loader serves the whole app; it holds no reference to the context.
     */
    public ImageLoader(Context context) {
    }

    public void addImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    public void reopenCache() {
        if (imageCache != null) {
            imageCache.reopen();
        }
    }

    public void clearMemoryCache() {
        if (imageCache != null) {
            imageCache.clearMemoryCache();
        }
    }

    /**
     * The view keeps what it shows until the image arrives.
     */
    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, 0);
    }

    /**
     * The view shows the placeholder drawable until the image arrives, and keeps it if the image
     * cannot be loaded.
     */
    public void loadImage(String url, ImageView imageView, int placeholder) {
        Bitmap cached = imageCache != null && url != null ? imageCache.getBitmap(url) : null;
        if (cached != null) {
            // Dropping the entry leaves the view waiting for no URL, since the cached image
            // already answers this request.
            pending.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        // Placeholder 0 means none, so the view keeps its current drawable.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        if (url == null || url.length() == 0) {
            pending.remove(imageView);
            return;
        }
        // Requests for the same view overwrite its entry, so pending holds the URL of the latest
        // request only.
        pending.put(imageView, url);
        executor.execute(new LoadTask(url, imageView));
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, int placeholder) {
        loadImage(url, imageView, placeholder);
    }

    public void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView, int placeholder) {
        loadImage(url, imageView, placeholder);
    }

    /**
     * Downloads and decodes on the calling thread, which must not be the main thread. Returns null
     * when the URL is empty or the image cannot be had.
     */
    public Bitmap fetchBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Bitmap bitmap = imageCache != null ? imageCache.getBitmap(url) : null;
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // A non-200 status returns null straight from the try; the finally block still closes
            // the stream and disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, so such an image yields null
            // and is not cached.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Only IOException is caught: a bad URL, a failed connection, or a connect or read
            // lasting past TIMEOUT_MILLIS is logged and gives null.
            Log.w(TAG, "Can't load image " + url, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Only successful decodes are cached, so a failed URL is tried again on its next request.
        if (bitmap != null && imageCache != null) {
            imageCache.addBitmap(url, bitmap);
        }
        return bitmap;
    }

    private class LoadTask implements Runnable {
        private final String url;
        private final ImageView imageView;

        LoadTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            Bitmap bitmap = fetchBitmap(url);
            // The result, even null, is posted to mainHandler because an ImageView must be touched
            // on the main thread; the runnable receives the loader, URL, view and bitmap.
            mainHandler.post(new ShowBitmapRunnable(ImageLoader.this, url, imageView, bitmap));
        }
    }
}
