/*
 * Entry point for upsell lookups. fetchUpsell starts an UpsellParamsTask that builds and sends the
 * search to the URL read from the app at construction, and joinChapterIds formats chapter ids for
 * that request.
 */
package com.sylatia.redplaid.network.requests;

import android.content.Context;

import com.tellelio.detools.request.JsonRequestManager;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.utils.FilterSet;

import java.util.List;

public class UpsellRequest extends JsonRequestManager {
    private static final String TAG = UpsellRequest.class.getSimpleName();
    String searchUrl;

    public UpsellRequest(Context context, RedPlaidApplication app) {
        super(context);
        this.searchUrl = app.getSearchUrl();
    }

    public void fetchUpsell(String keywords, int cookingTime, FilterSet filters, UpsellCallback callback) {
        (new UpsellParamsTask(this,keywords,filters,cookingTime,callback)).execute();
    }

    /**
     * Appends each id with a trailing comma and then drops the last comma, so ids 12 and 40 become
     * "12,40"; a null or empty list gives null rather than an empty string.
     */
    String joinChapterIds(List<Chapter> list) {
        String result = null;
        if(list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for(Chapter c : list) {
                sb.append(String.format("%s,", c.getChapterId()));
            }
            sb.deleteCharAt(sb.length()-1);
            result = sb.toString();
        }
        return(result);
    }
}
