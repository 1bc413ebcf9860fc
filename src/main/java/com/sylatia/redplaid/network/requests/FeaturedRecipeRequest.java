/*
 * Sends the featured-recipe request with fixed form parameters to the URL taken from the app at
 * construction, and hands the reply to FeaturedRecipeListener. The key constants, tag and callback
 * are package-visible because the listener, parse task and save task read them through their owner
 * chains.
 */
package com.sylatia.redplaid.network.requests;

import android.content.Context;

import com.tellelio.detools.request.HttpRequest;
import com.tellelio.detools.request.JsonRequestManager;
import com.sylatia.redplaid.RedPlaidApplication;

public class FeaturedRecipeRequest extends JsonRequestManager {
    /**
     * Keys of the expected body shape, results.recipe.recipeId, read by FeaturedRecipeParseTask.
     */
    static String RESULTS_KEY = "results";
    static String RECIPE_KEY = "recipe";
    static String RECIPE_ID_KEY = "recipeId";

    String tag = getClass().getSimpleName();
    FeaturedRecipeCallback listener;
    private String featuredUrl;

    public FeaturedRecipeRequest(Context context, RedPlaidApplication app, FeaturedRecipeCallback listener) {
        super(context);
        this.listener = listener;
        featuredUrl = app.getFeaturedUrl();
    }

    public void fetchFeaturedRecipe() {
        HttpRequest request = new HttpRequest();
        request.addFormParam("deviceType","iphone");
        request.addFormParam("apikey", "YOUR_API_KEY");
        request.addFormParam("version", "1.0");
        request.setUrl(featuredUrl);
        request.setThrottleInterval(28800000);
        this.execute(request, new FeaturedRecipeListener(this));
    }

}
