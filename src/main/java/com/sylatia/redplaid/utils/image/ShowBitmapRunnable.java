/*
 * Runs on the main thread after a download and gives the bitmap to the view only while
 * loader.pending still maps that view to this same URL. It removes that entry first, so any later
 * result for the view finds no match and is dropped.
 */
package com.sylatia.redplaid.utils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Posted to the main thread once a download has finished: the view gets the bitmap if it is still
 * waiting for this URL. A null bitmap (the image could not be had) leaves the view as it is.
 */
class ShowBitmapRunnable implements Runnable {

    final ImageLoader loader;
    final String url;
    final ImageView imageView;
    final Bitmap bitmap;

    ShowBitmapRunnable(ImageLoader loader, String url, ImageView imageView, Bitmap bitmap) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A view that was given another URL meanwhile is left alone.
        if (url.equals(loader.pending.get(imageView))) {
            // The entry is removed before the null check, so a failed download also ends the
            // view's wait.
            loader.pending.remove(imageView);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
