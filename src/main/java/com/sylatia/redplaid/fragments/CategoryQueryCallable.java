/*
 * Runs inside a database transaction started by LoadCategoriesTask and turns category rows into
 * Filter objects, appending them to the list the task passed in. That list is the only output,
 * because call itself returns null.
 */
package com.sylatia.redplaid.fragments;

import com.sylatia.redplaid.greendao.Category;
import com.sylatia.redplaid.greendao.CategoryDao;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.utils.Filter;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.Callable;

class CategoryQueryCallable implements Callable {

    final LoadCategoriesTask task;
    final DaoSession daoSession;
    final List filters;

    CategoryQueryCallable(LoadCategoriesTask task, DaoSession daoSession,
                          List filters) {
        this.task = task;
        this.daoSession = daoSession;
        this.filters = filters;
    }

    @Override
    public Object call() {
        Filter filter;
        QueryBuilder catQb = daoSession.getCategoryDao().queryBuilder();

        // either the sub categories of the section, sorted by title, or all chapter categories
        List categories;
        // For a chapter section the query picks the categories whose parent is the section id. Any
        // other section type falls back to all chapter categories, and those are not ordered by
        // title.
        if (task.dialogFragment.sectionType == ChapterListItem.TYPE_CHAPTER) {
            categories = catQb.where(CategoryDao.Properties.ParentCategoryId.eq(
                          Long.valueOf(task.dialogFragment.sectionId)))
                .orderAsc(CategoryDao.Properties.Title).list();
        } else {
            categories = catQb.where(CategoryDao.Properties.IsChapterCategory.eq(Boolean.valueOf(true))).list();
        }

        for (Object o : categories) {
            Category c = (Category) o;
            // Each filter is built from the category's title and its id, and the id is what
            // FilterSet.containsFilter later matches against.
            filter = new Filter(c.getTitle(), c.getCategoryId());
            filters.add(filter);
        }
        return null;
    }
}
