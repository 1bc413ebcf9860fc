/*
 * Handles the upsell search reply. Errors and skipped requests both report onError. A body with
 * results.upSellPacks is handed to UpsellParseTask, while a body lacking those keys reports
 * success with two null chapters. The callback is reached through the params task that built the
 * request.
 */
package com.sylatia.redplaid.network.requests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tellelio.detools.request.HttpRequest;
import com.tellelio.detools.request.JsonResponseListener;

class UpsellListener extends JsonResponseListener {
    final UpsellParamsTask owner;

    UpsellListener(UpsellParamsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(HttpRequest httpRequest) {
    }

    @Override
    public void onProgress(HttpRequest httpRequest, float completion) {
    }

    @Override
    public void onFinish(HttpRequest httpRequest) {

    }

    @Override
    public void onError(HttpRequest httpRequest, int errorCode, String message, Throwable throwable) {
        if (owner.callback != null) {
            owner.callback.onError();
        }
    }

    @Override
    public void onJsonResponse(HttpRequest httpRequest, JSONObject json) {
        try {
            final JSONObject results = json.getJSONObject("results");
            final JSONArray upsellPacks = results.getJSONArray("upSellPacks");

            new UpsellParseTask(this,upsellPacks).execute();
        } catch (JSONException e) {
            if (owner.callback != null) {
                owner.callback.onSuccess(null,null);
            }
        }
    }

    @Override
    public void onSkipped(HttpRequest request) {

        if (owner.callback != null) {
            owner.callback.onError();
        }
    }

}
