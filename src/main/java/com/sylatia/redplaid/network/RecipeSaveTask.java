package com.sylatia.redplaid.network;

import android.os.AsyncTask;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import org.json.JSONObject;

/**
 * An off-UI-thread task that runs {@link RecipeSaveWorker} to save a Recipe in the background.
 * If successful, dispatches {@link DownloadCallback#onSuccess()}.
 */
class RecipeSaveTask extends AsyncTask<Void, Void, Boolean> {
    final RecipeResponseHandler handler;
    final JSONObject recipeJson;

    RecipeSaveTask(RecipeResponseHandler handler, JSONObject recipeJson) {
        this.handler = handler;
        this.recipeJson = recipeJson;
    }

    @Override protected Boolean doInBackground(Void... params) {
        return saveRecipeInBackground(params);
    }

    @Override protected void onPostExecute(Boolean result) {
        // Figure out our next action based upon success/failure
        handleResult(result);
    }

    /**
     * Any exception from the save becomes false and therefore a retry. An unparseable response, by
     * contrast, is counted as success by the handler.
     */
    protected Boolean saveRecipeInBackground(Void... params) {
        // Save the recipe through the database session.
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        Boolean saved;
        try {
            saved = (Boolean) session.callInTx(new RecipeSaveWorker(this, session));
        } catch (Exception e) {
            saved = false;
        }

        return saved;
    }

    /**
     * This runs from onPostExecute, so the service callbacks always arrive on the main thread.
     */
    protected void handleResult(Boolean saved) {
        // Report success/error to the download service.
        if (saved) {
            handler.callback.onSuccess();
        } else {
            handler.callback.onError();
        }
    }
}
