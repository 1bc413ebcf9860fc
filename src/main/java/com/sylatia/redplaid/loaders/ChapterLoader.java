/*
 * Loads one Chapter by id on a background thread and caches it. A restarted loader hands the
 * cached chapter back at once and queries again only when a change is flagged or nothing is
 * cached. The constructor registers the chapter DAO, loadChapter attaches the observer before its
 * query, and deliverChapter stores the result before DaoLoader passes it on.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.ChapterDao;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;

import de.greenrobot.dao.query.QueryBuilder;

public class ChapterLoader extends DaoLoader {
    private ChapterDao chapterDao;
    private Long chapterId;
    private Chapter chapter;

    public ChapterLoader(Context context, Long chapterId) {
        super(context);
        this.chapterId = chapterId;

        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        chapterDao = daoSession.getChapterDao();
        registerDao(chapterDao);
    }

    @Override
    public Object loadInBackground() {
        return loadChapter();
    }

    public Chapter loadChapter() {
        registerObservers();

        QueryBuilder chapterQuery = chapterDao.queryBuilder();
        chapterQuery.where(ChapterDao.Properties.Id.eq(chapterId));
        // uniqueOrThrow throws instead of returning null when no row has this id, so a missing
        // chapter fails the background load rather than delivering null.
        return (Chapter) chapterQuery.uniqueOrThrow();
    }

    @Override
    public void deliverResult(Object data) {
        deliverChapter((Chapter) data);
    }

    public void deliverChapter(Chapter chapter) {
        this.chapter = chapter;
        super.deliverResult(chapter);
    }

    @Override
    protected void onStartLoading() {
        if (chapter != null) {
            deliverChapter(chapter);
        }
        // takeContentChanged also clears the pending-change flag, so one reported change causes
        // one reload.
        if (takeContentChanged() || chapter == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        chapter = null;
    }
}
