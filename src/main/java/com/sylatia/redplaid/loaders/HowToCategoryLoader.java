/*
 * Loads every how-to category ordered by id and caches the list. A restarted loader delivers the
 * cached list again and queries only when a change is flagged or nothing is cached. The
 * constructor registers no DAO with DaoLoader, so registerObservers attaches nothing here and
 * table changes alone do not trigger a reload.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.HowToCategoryDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class HowToCategoryLoader extends DaoLoader {
    private HowToCategoryDao categoryDao;
    private List categories;

    public HowToCategoryLoader(Context context) {
        super(context);

        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        categoryDao = daoSession.getHowToCategoryDao();
    }

    @Override
    public Object loadInBackground() {
        return loadCategories();
    }

    public List loadCategories() {
        registerObservers();

        QueryBuilder categoryQuery = categoryDao.queryBuilder();
        // Ascending id gives a stable order that does not depend on names.
        categoryQuery.orderAsc(HowToCategoryDao.Properties.Id);

        return categoryQuery.list();
    }

    @Override
    public void deliverResult(Object data) {
        deliverCategories((List) data);
    }

    public void deliverCategories(List categories) {
        this.categories = categories;
        super.deliverResult(categories);
    }

    @Override
    protected void onStartLoading() {
        if (categories != null) {
            deliverCategories(categories);
        }
        // With no observer attached, this reloads only when the cache is empty or a change was
        // flagged by another caller of onContentChanged.
        if (takeContentChanged() || categories == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Clearing the cache makes the next start query the database again.
        categories = null;
    }
}
