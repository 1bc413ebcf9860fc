/*
 * Decodes the cached thumbnail file off the main thread, then on the main thread builds the
 * service's notification from the start intent's extras and posts the tick runnable, so ticking
 * begins only once notificationBuilder is set.
 */
package com.sylatia.redplaid.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final TimerService service;
    final File thumbnailFile;
    final Intent intent;

    ThumbnailLoadTask(TimerService timerService, File thumbnailFile, Intent startTimerIntent) {
        service = timerService;
        this.thumbnailFile = thumbnailFile;
        intent = startTimerIntent;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeThumbnail(params);
    }

    @Override
    protected void onPostExecute(Bitmap thumbnail) {
        applyThumbnail(thumbnail);
    }

    protected Bitmap decodeThumbnail(Void... params) {
        // BitmapFactory returns null for a missing or undecodable file; buildNotification never
        // reads the bitmap, so null still works.
        return BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
    }

    protected void applyThumbnail(Bitmap thumbnail) {
        // Build the notification once the thumbnail has loaded, then start ticking.
        service.notificationBuilder = TimerService.buildNotification(service, thumbnail,
                intent.getExtras());
        service.handler.post(service.tickRunnable);
    }
}
