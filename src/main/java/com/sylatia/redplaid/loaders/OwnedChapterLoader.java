/*
 * Loads the chapters marked owned, sorted by title, leaving out the one whose ChapterId is 2100.
 * Changes in the chapter table trigger a reload. The list is cached so a restarted loader delivers
 * it again at once, and the cache is cleared on reset.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DatabaseManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class OwnedChapterLoader extends DaoLoader {
    private ChapterDao chapterDao;
    private List ownedChapters;

    public OwnedChapterLoader(Context context) {
        super(context);
        chapterDao = DatabaseManager.INSTANCE.getDaoSession().getChapterDao();
        registerDao(chapterDao);
    }

    @Override
    public Object loadInBackground() {
        return loadOwnedChapters();
    }

    public List<Chapter> loadOwnedChapters() {
        registerObservers();

        QueryBuilder ownedQuery = chapterDao.queryBuilder();
        // Conditions passed together to where are combined with AND, so a row must be owned and
        // have a ChapterId other than 2100.
        ownedQuery.where(ChapterDao.Properties.IsOwned.eq(true), ChapterDao.Properties.ChapterId.notEq(2100));
        ownedQuery.orderAsc(ChapterDao.Properties.Title);
        return ownedQuery.list();
    }

    @Override
    public void deliverResult(Object data) {
        deliverOwnedChapters((List) data);
    }

    public void deliverOwnedChapters(List ownedChapters) {
        this.ownedChapters = ownedChapters;
        super.deliverResult(ownedChapters);
    }

    @Override
    protected void onStartLoading() {
        if (ownedChapters != null) {
            deliverOwnedChapters(ownedChapters);
        }
        // Reload when the observer flagged a change or nothing is cached yet.
        if (takeContentChanged() || ownedChapters == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        ownedChapters = null;
    }
}
