/*
 * Turns a chapters JSON response into download work. On a background thread it parses the chapters
 * and, unless the listener reports content already loaded, prunes sponsored chapters and collects
 * verified chapters that are outdated or not yet downloaded. On the main thread it reports success
 * to the listener's callback and queues one download job per collected chapter. The listener
 * supplies the context, the owning request's app and the callback.
 */
package com.sylatia.redplaid.network.requests;

import android.content.Context;
import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.network.ChapterParser;
import com.sylatia.redplaid.network.DownloadJob;
import com.sylatia.redplaid.network.DownloadQueueManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The result is a raw HashMap from Chapter to Boolean, or null when nothing needs queuing.
 */
class ChapterSyncTask extends AsyncTask<Void,Void,HashMap> {
    final ChaptersListener listener;
    final JSONObject json;

    ChapterSyncTask(ChaptersListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }



    protected HashMap syncChapters(Void... params) {
        final Context c = listener.owner.getContext();
        List<Chapter> networkChapters = ChapterParser.parseChapters(json, c);

        // When contentLoaded is true, this block is skipped and null is returned. applyChapters then
        // only calls onSuccess.
        if(!listener.contentLoaded) {
            DaoSession session = DatabaseManager.INSTANCE.getDaoSession();

            // delete any sponsored chapters we no longer need
            Queries.expireSponsoredChaptersNotIn(session, networkChapters);

            // fetch any updated or new content
            List<Chapter> updatedChapters = Queries.listOutdatedOwnedChapters(session);
            List<Chapter> undownloadedChapters = Queries.listUndownloadedChapters(session);

            // Stays null when both lists are empty, so applyChapters queues nothing; if the lists
            // have entries but none is verified, an empty map is returned instead.
            HashMap<Chapter,Boolean> newChapters = null;


            if (!updatedChapters.isEmpty() || !undownloadedChapters.isEmpty()) {
                newChapters = new HashMap<Chapter, Boolean>();


                for (Chapter chapter : updatedChapters) {
                    if(chapter.isVerified(c)) {
                        // The flag is true only for an updated chapter with a nonzero version,
                        // e.g. version 3 gives true and version 0 gives false.
                        newChapters.put(chapter, chapter.getVersion() != 0);
                    }
                }

                // This loop runs second, so a key already put by the updated-chapter loop is
                // overwritten with false.
                for (Chapter chapter : undownloadedChapters) {
                    if(chapter.isVerified(c)) {
                        newChapters.put(chapter, false);
                    }
                }

            }
            return(newChapters);

        }


        return(null);
    }

    @Override
    protected HashMap doInBackground(Void... params) {

        // doInBackground runs off the main thread, so the parsing and database queries do not
        // block the UI.
        return syncChapters();
    }

    /**
     * Runs on the main thread via onPostExecute; onSuccess fires before any job is queued, and
     * also when nothing is queued.
     */
    protected void applyChapters( HashMap newChapters) {
        if (listener.callback != null) {
            listener.callback.onSuccess();
        }
        if(newChapters!=null) {

            for (Object objectInMap : newChapters.keySet()) {
                Chapter chap = (Chapter) objectInMap;
                // The cast back to Boolean relies on syncChapters storing only Boolean values in
                // the raw map.
                final DownloadJob job = new DownloadJob(listener.owner.app, chap, (Boolean) newChapters.get(objectInMap), false);
                DownloadQueueManager.INSTANCE.enqueue(listener.owner.getContext(), job);
            }

        }

    }

    @Override
    protected void onPostExecute(HashMap hashMap) {
        applyChapters(hashMap);
    }
}
