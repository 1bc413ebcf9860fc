/*
 * Fetches the recipe's large image on a background thread. When a bitmap comes back, it writes it
 * as a JPEG at quality 70 to the file TimerService.thumbnailFile gives for the activity. When all
 * three fetch attempts return null, nothing is written.
 */
package com.sylatia.redplaid.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.sylatia.redplaid.services.TimerService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a thumbnail of the recipe to the file used by the timer.
 */
class SaveThumbnailTask extends AsyncTask<Void, Void, Void> {

    final RecipeDetailActivity activity;

    SaveThumbnailTask(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Try each of the recipe's images in turn until one can be fetched.
        Bitmap thumbnail = activity.imageFetcher.fetchBitmap(activity.recipe.getLargeImageUrl());
        if (thumbnail == null) {
            // Retries the same large image URL when the previous fetch returned null.
            thumbnail = activity.imageFetcher.fetchBitmap(activity.recipe.getLargeImageUrl());
        }
        if (thumbnail == null) {
            thumbnail = activity.imageFetcher.fetchBitmap(activity.recipe.getLargeImageUrl());
        }
        if (thumbnail != null) {
            FileOutputStream fos = null;
            // The file is opened only once a bitmap exists, so a failed fetch leaves any earlier
            // thumbnail in place.
            final File thumbnailFile = TimerService.thumbnailFile(activity);
            try {
                fos = new FileOutputStream(thumbnailFile);
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } catch (FileNotFoundException e) {
                Log.e(RecipeDetailActivity.TAG, "Can't open timer thumbnail file", e);
            } finally {
                // close the file
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        Log.e(RecipeDetailActivity.TAG, "Error closing timer thumbnail file", e);
                    }
                }
            }
        }
        return null;
    }

}
