package com.sylatia.redplaid.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.utils.FilterSet;

import java.util.List;

/**
 * Searches recipes for query using filterType and filter. Results are cached until onReset() clears
 * them.
 */
public class RecipeSearchLoader extends android.support.v4.a.a_2 {
    FilterSet filter;
    String query;
    private List results;
    int filterType;

    public RecipeSearchLoader(Context context, String query,
                              int filterType, FilterSet filter) {
        super(context);
        this.query = query;
        this.filterType = filterType;
        this.filter = filter;
    }

    public List loadResults() {
        List results = null;

        // A null or empty query returns null without touching the database. Because null is never
        // cached, each onStartLoading() then calls forceLoad() again.
        if (!TextUtils.isEmpty(query)) {
            final DaoSession session = DatabaseManager.INSTANCE.getDaoSession();

            // The session is passed into SearchCallable so both searches use the same session that
            // runs it.
            results = (List) session.callInTxNoException(new SearchCallable(this, session));
        }

        return results;
    }

    public void setResults(List results) {
        this.results = results;
        // Results are cached even when isStarted() is false, so onStartLoading() can re-deliver
        // them.
        if (isStarted()) {
            super.deliverResult(results);
        }
    }

    @Override
    protected void onStartLoading() {
        if (results != null) {
            setResults(results);
        }

        if (takeContentChanged() || results == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        results = null;
    }

    @Override
    public Object loadInBackground() {
        return loadResults();
    }

    @Override
    public void deliverResult(Object data) {
        setResults((List) data);
    }
}
