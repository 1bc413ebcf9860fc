package com.sylatia.redplaid.network;

import android.content.Context;

import java.util.List;

/**
 * Protocol for getting updates and queueing the next downloads. When a pack request is finished,
 * it calls {@link #onRecipesLoaded(java.util.List)}, passing in a List&lt;Recipe&gt; for which we
 * should queue downloads. When a job finishes, the network request calls {@link #onSuccess()}.
 * We can run the download queue again, if needed, from here. If there is an error, it calls
 * {@link #onError()}.
 */
public interface DownloadCallback {
    // Called to send success back to the UI thread
    void onSuccess();

    // Callback to deliver a list of recipes to fetch
    void onRecipesLoaded(List recipes);

    // Used to pass an error back to the UI thread
    void onError();

    // Fetch the application context
    Context getContext();
}
