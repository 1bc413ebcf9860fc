package com.sylatia.redplaid.network;

import android.content.Context;

import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.Recipe;

/**
 * Represents a recipe pack or recipe download enqueued with {@link DownloadQueueManager} Stored to
 * disk by proxy of the manager, queued jobs are fetched by {@link DownloadTaskService}.
 */
public class DownloadJob implements com.f.queue.Element {
    private static final String TAG = DownloadJob.class.getSimpleName();

    // The system application context, for use with building notifications.
    static Context appContext;
    // Whether to notify the user of queue progress.
    boolean notify;

    // A String representing the age of the target pack.
    private String versionString;
    // The request type: 0 for a pack update, 1 for a pack, 2 for a recipe.
    private final int requestType;

    // HTTP client used to send requests.
    private static com.loopj.android.http.AsyncHttpClient apiClient = new com.loopj.android.http.AsyncHttpClient();

    static {
        // Allow circular redirects.
        apiClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        apiClient.setTimeout(45 * 1000);
    }

    // API endpoint, loaded from app config.
    private String chapterUrlFormat;
    private String recipeUrlFormat;
    private String packVersionUrlFormat;

    // The chapter ID, if requesting a pack or update
    private String chapterId;
    // The recipe ID, if requesting a recipe
    private String recipeId;

    /**
     * A job built here has type -1, so fetch reports success at once without sending a request.
     */
    public DownloadJob() {
        // A job without a type completes immediately.
        requestType = -1;
    }

    public DownloadJob(RedPlaidApplication app, Recipe recipe) {
        loadAppConfig(app);
        requestType = 2;
        recipeId = recipe.getRecipeId();
    }

    /**
     * Only chapter jobs carry notify, so recipe jobs leave it false. An update job reads version
     * now, so a later version bump does not change what this job sends.
     */
    public DownloadJob(RedPlaidApplication app, Chapter chapter, boolean update, boolean notif) {
        loadAppConfig(app);
        notify = notif;
        chapterId = chapter.getChapterId();
        if (update) {
            requestType = 0;
            versionString = String.valueOf(chapter.getVersion());
        } else {
            requestType = 1;
        }
    }

    /**
     * This sets the shared static appContext for every job, not just this one. PackLoadNotifyTask
     * skips its notification while appContext is still null.
     */
    public void loadAppConfig(RedPlaidApplication app) {
        // Make sure to load app constants before use.
        chapterUrlFormat = app.getPackUrl();
        recipeUrlFormat = app.getRecipeUrl();
        packVersionUrlFormat = app.getUpdatePackUrl();
        appContext = app.getApplicationContext();
    }

    /**
     * Runs the request for this job's type and reports the outcome to the callback.
     */
    public void fetch(DownloadCallback callback) {
        // Type 0 responses go to PackListResponseHandler, type 1 to PackResponseHandler and type 2
        // to RecipeResponseHandler. Each one reports back through the callback.
        switch (requestType) {
            case 0:
                fetchChapter(callback);
                break;
            case 1:
                fetchPack(callback);
                break;
            case 2:
                fetchRecipe(callback);
                break;
            default:
                // Dummy job to flush the queue
                callback.onSuccess();
        }
    }

    /**
     * Fetches a single recipe.
     */
    private void fetchRecipe(DownloadCallback callback) {
        // String.format fills the URL format with this job's single ID.
        apiClient.get(String.format(recipeUrlFormat, recipeId), new DefaultRequestParams(appContext),
                new RecipeResponseHandler(this, callback));
    }

    /**
     * Fetches a pack of recipes.
     */
    private void fetchPack(DownloadCallback callback) {
        DefaultRequestParams requestParams = new DefaultRequestParams(appContext);

        apiClient.get(String.format(chapterUrlFormat, chapterId), requestParams,
                new PackResponseHandler(this, callback));
    }

    /**
     * Fetches the recipes of a chapter that changed since the stored pack version.
     */
    private void fetchChapter(DownloadCallback callback) {
        DefaultRequestParams requestParams = new DefaultRequestParams(appContext);
        // packVersion is the chapter's version when the job was built, for example "0" for a
        // chapter just created.
        requestParams.put("packVersion", versionString);

        apiClient.get(String.format(packVersionUrlFormat, chapterId), requestParams,
                new PackListResponseHandler(this, callback));
    }
}
