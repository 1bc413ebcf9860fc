package com.sylatia.redplaid.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.sylatia.redplaid.DeepLinks;
import com.sylatia.redplaid.R;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import org.json.JSONObject;

/**
 * An off-UI-thread task that parses a Chapter into the database in a background thread. If the job
 * asks for it, it then posts a Notification to the system UI notifying the user that the Chapter
 * has been downloaded. If successful, dispatches {@link DownloadCallback#onSuccess()}.
 */
class PackLoadNotifyTask extends AsyncTask<Void, Void, Chapter> {
    final PackResponseHandler handler;
    final JSONObject packJson;

    PackLoadNotifyTask(PackResponseHandler handler, JSONObject packJson) {
        this.handler = handler;
        this.packJson = packJson;
    }

    @Override protected Chapter doInBackground(Void... params) {
        return parseAndSaveChapter(params);
    }

    @Override protected void onPostExecute(Chapter result) {
        // Report the result and notify the user if needed.
        showDownloadNotification(result);
    }

    /**
     * This runs on the background thread. parseChapter saves the pack's recipes itself in batches
     * and returns null on any failure.
     */
    protected Chapter parseAndSaveChapter(Void... params) {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        return ChapterParser.parseChapter(packJson, session, handler.callback.getContext());
    }

    /**
     * This runs on the main thread. A pack job reports onSuccess, never onRecipesLoaded, so no
     * per-recipe download jobs are queued from here.
     */
    protected void showDownloadNotification(Chapter chapter) {
        if (chapter != null) {
            // If the chapter was parsed, mark this download complete, so we can remove it from
            // the queue.
            handler.callback.onSuccess();
            // onSuccess has already gone out, so the queue moves on whether or not a notification
            // is shown. A notification needs both the job's notify flag and a shared appContext.
            if (handler.job.notify && DownloadJob.appContext != null) {
                // Dispatch a notification to the system UI so we can inform the user that
                // we've downloaded a pack.
                Intent packIntent = DeepLinks.resolveIntent(String.format("%s%s",
                        DeepLinks.chapterPrefix,
                        chapter.getChapterId()));
                // With FLAG_ONE_SHOT the pending intent can be sent only once.
                PendingIntent packDetail = PendingIntent.getActivity(DownloadJob.appContext,
                        0,
                        packIntent,
                        PendingIntent.FLAG_ONE_SHOT);

                // Build the notification
                Notification packNotification =
                        new NotificationCompat.Builder(DownloadJob.appContext).setTicker(
                                DownloadJob.appContext.getString(R.string.downloading_notification_ticker,
                                        chapter.getTitle()))
                                .setContentTitle(DownloadJob.appContext.getString(R.string.downloading_notification_title))
                                .setContentText(DownloadJob.appContext.getString(R.string.downloading_notification_text,
                                        chapter.getTitle()))
                                .setContentIntent(packDetail)
                                .setSmallIcon(R.drawable.ic_stat_example)
                                .setAutoCancel(true)
                                .getNotification();

                // Send the notification
                NotificationManager notificationManager =
                        (NotificationManager) DownloadJob.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // The chapter's row ID is used as the notification ID. Downloading the same
                // chapter again replaces its earlier notification, while different chapters each
                // get their own.
                notificationManager.notify(chapter.getId().intValue(), packNotification);
            }
        } else {
            // Otherwise, mark this job for retry later.
            handler.callback.onError();
        }
    }
}
