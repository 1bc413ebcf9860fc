/*
 * Turns the upSellPacks array into at most two UpsellChapter objects on a background thread and
 * hands them to the callback on the main thread.
 */
package com.sylatia.redplaid.network.requests;

import android.os.AsyncTask;

import com.sylatia.redplaid.transientmodels.UpsellChapter;

import org.json.JSONArray;
import org.json.JSONObject;

class UpsellParseTask extends AsyncTask<Void,Void,UpsellChapter[]> {
    final UpsellListener owner;
    final JSONArray array;

    UpsellParseTask(UpsellListener owner, JSONArray array) {
        this.owner = owner;
        this.array = array;
    }

    protected UpsellChapter[] parseUpsellChapters(Void... params) {
        // Slots 0 and 1 hold the first two array entries. A missing entry, or one that is not a
        // JSON object, leaves its slot null, and entries past the second are ignored, e.g. an
        // array of one object yields a chapter and null.
        UpsellChapter[] pair = new UpsellChapter[2];
        if (array.length() > 0) {
            JSONObject chapterRaw = array.optJSONObject(0);
            if(chapterRaw != null) {
                pair[0] = new UpsellChapter(chapterRaw);
            }
        }
        if (array.length() > 1) {
            JSONObject chapterRaw = array.optJSONObject(1);
            if(chapterRaw != null) {
                pair[1] = new UpsellChapter(chapterRaw);
            }
        }

        return(pair);
    }

    @Override
    protected UpsellChapter[] doInBackground(Void... params) {
        return parseUpsellChapters();
    }

    protected void deliverUpsell(UpsellChapter[] pair) {
        // Reaches the callback held by UpsellParamsTask through the listener.
        if(owner.owner.callback != null) {
            owner.owner.callback.onSuccess(pair[0],pair[1]);
        }
    }

    @Override
    protected void onPostExecute(UpsellChapter[] upsellChapters) {
        deliverUpsell(upsellChapters);
    }
}
