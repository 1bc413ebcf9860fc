/*
 * On a background thread, pulls the featured recipe id from the results.recipe.recipeId path of
 * the response and saves it through FeaturedRecipeSaveTask. On the main thread it then calls the
 * request's onDone. Any failure in reading or saving is logged under the request's tag and does
 * not stop onDone.
 */
package com.sylatia.redplaid.network.requests;

import android.os.AsyncTask;
import android.util.Log;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import org.json.JSONObject;

class FeaturedRecipeParseTask extends AsyncTask<Void,Void,Void> {
    final FeaturedRecipeListener owner;
    final JSONObject json;

    FeaturedRecipeParseTask(FeaturedRecipeListener owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    protected Void parseFeaturedRecipe(Void... params) {
        try {
            final JSONObject results = json.getJSONObject(FeaturedRecipeRequest.RESULTS_KEY);
            final JSONObject featuredRecipe = results.getJSONObject(FeaturedRecipeRequest.RECIPE_KEY);

            final String recipeId = featuredRecipe.getString(FeaturedRecipeRequest.RECIPE_ID_KEY);

            DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
            // callInTx runs the save in one transaction, so its delete and insert are committed
            // together.
            daoSession.callInTx(new FeaturedRecipeSaveTask(this,daoSession,recipeId));

        } catch (Exception e) {
            Log.e(owner.owner.tag, "failed to parse featured recipe", e);
        }
        return(null);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return parseFeaturedRecipe();
    }

    /**
     * Runs on the main thread whatever the parse outcome, since the result is always null.
     */
    protected void applyResult(Void result) {
        owner.owner.listener.onDone();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        applyResult(aVoid);
    }
}
