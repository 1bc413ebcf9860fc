/*
 * Routes the featured-recipe response. An error is logged and a skipped request ends at once, both
 * calling the owner's onDone. A JSON body goes to FeaturedRecipeParseTask, which calls onDone
 * after parsing and saving.
 */
package com.sylatia.redplaid.network.requests;

import android.util.Log;

import com.tellelio.detools.request.HttpRequest;
import com.tellelio.detools.request.JsonResponseListener;

import org.json.JSONObject;

class FeaturedRecipeListener extends JsonResponseListener {
    final FeaturedRecipeRequest owner;

    FeaturedRecipeListener(FeaturedRecipeRequest owner) {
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
        Log.e(owner.tag, "failed to get featured recipe", throwable);
        owner.listener.onDone();
    }

    @Override
    public void onJsonResponse(HttpRequest httpRequest, JSONObject json) {
        // A null body is passed on too; the task's catch absorbs the failure, so onDone still
        // follows.
        new FeaturedRecipeParseTask(this,json).execute();
    }

    @Override
    public void onSkipped(HttpRequest request) {
        owner.listener.onDone();
    }

}
