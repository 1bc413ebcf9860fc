/*
 * Builds the upsell search request off the main thread, because it reads the owned and hidden
 * chapters from the database. It then sends the request on the main thread through the owning
 * UpsellRequest, with an UpsellListener that reports to the caller's callback. Optional parameters
 * are added only when they carry a value.
 */
package com.sylatia.redplaid.network.requests;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellelio.detools.request.HttpRequest;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.utils.FilterSet;

import java.util.List;

class UpsellParamsTask extends AsyncTask<Void,Void,HttpRequest> {
    final UpsellRequest owner;
    final String keyword;
    final FilterSet filters;
    final int cookingTime;
    final UpsellCallback callback;

    UpsellParamsTask(UpsellRequest owner, String keyword, FilterSet filters, int cookingTime, UpsellCallback callback) {
        this.owner = owner;
        this.keyword = keyword;
        this.filters = filters;
        this.cookingTime = cookingTime;
        this.callback = callback;
    }

    protected HttpRequest buildUpsellParams(Void... params) {
        HttpRequest request = new HttpRequest();
        request.addFormParam("deviceType", "iphone");
        request.addFormParam("apikey", "YOUR_API_KEY");
        request.addFormParam("version", "1.0");
        // The search asks for five results from index zero, though UpsellParseTask keeps at most
        // the first two.
        request.addFormParam("howMany", "5");
        request.addFormParam("startIndex", "0");
        request.addFormParam("keywords", keyword);

        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        List<Chapter> packs = Queries.listOwnedChapters(session);

        // joinChapterIds returns null when there are no chapters, which TextUtils.isEmpty treats
        // as empty, so the parameter is left out.
        String packParams = owner.joinChapterIds(packs);
        if (!TextUtils.isEmpty(packParams)) {
            request.addFormParam("ownedPacks", packParams);
        }

        List<Chapter> hiddenPacks = Queries.listHiddenChapters(session);
        String hiddenParams = owner.joinChapterIds(hiddenPacks);

        if (!TextUtils.isEmpty(hiddenParams)) {
            request.addFormParam("hiddenPacks", hiddenParams);
        }

        if (filters != null) {
            // Filters that are non-null but hold no entries join to an empty string and send no
            // categoryIds.
            String filterParams = TextUtils.join(",", filters.getFilters());

            if (!TextUtils.isEmpty(filterParams)) {
                request.addFormParam("categoryIds", filterParams);
            }
        }

        // A cooking time of zero or less sends no cookingTime parameter.
        if (cookingTime > 0) {
            request.addFormParam("cookingTime",String.valueOf(cookingTime));
        }

        request.setUrl(owner.searchUrl);

        return(request);
    }

    @Override
    protected HttpRequest doInBackground(Void... params) {
        return(buildUpsellParams(params));
    }

    /**
     * Runs on the main thread once the request is built; the listener keeps this task so it can
     * reach the callback.
     */
    protected void onParamsReady(HttpRequest request) {
        super.onPostExecute(request);
        owner.execute(request, new UpsellListener(this));
    }

    @Override
    protected void onPostExecute(HttpRequest request) {
        onParamsReady(request);
    }
}
