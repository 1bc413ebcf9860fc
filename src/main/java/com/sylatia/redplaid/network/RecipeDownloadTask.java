/*
 * Runs after DownloadTaskService.onRecipesLoaded. In the background it drops the finished job from
 * the head of the queue and enqueues one recipe job per recipe in the list. Back on the main
 * thread it clears running and calls syncIfConnected, which picks up the next job.
 */
package com.sylatia.redplaid.network;

import android.content.Context;
import android.os.AsyncTask;

import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.greendao.Recipe;

import java.util.List;

class RecipeDownloadTask extends AsyncTask<Void, Void, Void> {
    final DownloadTaskService service;
    final List recipes;
    final Context context;

    RecipeDownloadTask(DownloadTaskService service, List recipes, Context context) {
        this.service = service;
        this.recipes = recipes;
        this.context = context;
    }

    @Override protected Void doInBackground(Void... params) {
        return downloadRecipeJobs(params);
    }

    @Override protected void onPostExecute(Void aVoid) {
        onDownloadFinished(aVoid);
    }

    protected Void downloadRecipeJobs(Void... params) {
        // Remove the finished job from the queue.
        DownloadQueueManager.INSTANCE.removeFinishedJob();

        RedPlaidApplication app = (RedPlaidApplication) service.getApplication();
        // Queue a download for each recipe provided.
        if (recipes != null) {
            // A null list, which arrives when the response lacked results or parsing failed, still
            // removes the finished job but enqueues nothing.
            for (Object rec : recipes) {
                DownloadJob job = new DownloadJob(app, (Recipe) rec);
                // Each enqueue waits until the file queue is ready and also schedules a service
                // start.
                DownloadQueueManager.INSTANCE.enqueue(context, job);
            }
        }
        return null;
    }

    protected void onDownloadFinished(Void aVoid) {
        // running must be cleared first, because syncIfConnected only starts a new DownloadTask
        // when running is false.
        service.running = false;
        service.syncIfConnected();
    }
}
