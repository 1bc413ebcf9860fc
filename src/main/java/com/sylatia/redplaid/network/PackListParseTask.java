package com.sylatia.redplaid.network;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONObject;

/**
 * An off-UI-thread task that parses a JSONObject and builds a list of Recipes.
 */
class PackListParseTask extends AsyncTask<Void, Void, List> {
    final PackListResponseHandler handler;
    final JSONObject json;

    PackListParseTask(PackListResponseHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override protected List doInBackground(Void... params) {
        return parsePackList(params);
    }

    @Override protected void onPostExecute(List result) {
        // Send the results of the task back to the main thread
        deliverPackList(result);
    }

    /**
     * This is null on any parse or save failure. The null is passed on unchanged, and
     * onRecipesLoaded then queues no recipes.
     */
    protected List parsePackList(Void... params) {
        return ChapterParser.parsePack(json);
    }

    /**
     * Delivered from onPostExecute, on the main thread.
     */
    protected void deliverPackList(List packList) {
        handler.callback.onRecipesLoaded(packList);
    }
}
