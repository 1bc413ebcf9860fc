/*
 * Loads the how-tos of one category ordered by id. A negative category id means none was given:
 * the load then picks the lowest category id that has a how-to, or 0 when the table is empty, and
 * stores it in categoryId so later reloads keep that category. No DAO is registered, so table
 * changes alone do not trigger a reload. The list is cached, delivered again on restart and
 * cleared on reset.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.HowToDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class HowToLoader extends DaoLoader {
    private HowToDao howToDao;

    private long categoryId;

    private List howTos;

    public HowToLoader(Context context, long categoryId) {
        super(context);
        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        howToDao = daoSession.getHowToDao();
        this.categoryId = categoryId;
    }

    @Override
    public Object loadInBackground() {
        return loadHowTos();
    }

    public List<HowTo> loadHowTos() {
        registerObservers();

        // Example: with categoryId -1 and how-tos in categories 4 and 7, ordering by category with
        // limit 1 picks 4, and the query below then returns category 4's how-tos sorted by id.
        if (categoryId < 0L) {
            // No category given: use the category of the first how-to
            QueryBuilder query = howToDao.queryBuilder();
            query.orderAsc(HowToDao.Properties.HowToCategoryId);
            query.limit(1);
            List<HowTo> howTos = query.list();
            if (howTos.size() > 0) {
                categoryId = howTos.get(0).getHowToCategoryId();
            } else {
                // With an empty table the query below looks up category 0 and returns an empty
                // list.
                categoryId = 0L;
            }
        }

        QueryBuilder howToQuery = howToDao.queryBuilder();
        howToQuery.where(HowToDao.Properties.HowToCategoryId.eq(categoryId));
        howToQuery.orderAsc(HowToDao.Properties.Id);

        return howToQuery.list();
    }

    @Override
    public void deliverResult(Object data) {
        deliverHowTos((List) data);
    }

    public void deliverHowTos(List howTos) {
        this.howTos = howTos;
        super.deliverResult(howTos);
    }

    @Override
    protected void onStartLoading() {
        if (howTos != null) {
            deliverHowTos(howTos);
        }
        // Reload when a change is flagged or nothing is cached yet.
        if (takeContentChanged() || howTos == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        howTos = null;
    }
}
