package com.sylatia.redplaid.fragments;

import a.a.a.c.k;
import a.a.a.c.l;
import a.a.a.g;

import com.sylatia.redplaid.greendao.Category;
import com.sylatia.redplaid.greendao.CategoryDao;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.drawer.ChapterListItem;
import com.sylatia.redplaid.utils.Filter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adds one Filter per category, built from its title and id, to the list it was given. That list
 * is the result; call returns null.
 */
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
        k catQb = daoSession.getCategoryDao().h();

        // either the sub categories of the section, sorted by title, or all chapter categories
        List categories;
        // A chapter section lists its own subcategories. Any other section type lists every
        // chapter category.
        if (task.dialogFragment.sectionType == ChapterListItem.TYPE_CHAPTER) {
            categories = catQb.a(CategoryDao.Properties.ParentCategoryId.a(
                          Long.valueOf(task.dialogFragment.sectionId)), new l[]{})
                .a(new g[]{CategoryDao.Properties.Title}).d();
        } else {
            categories = catQb.a(CategoryDao.Properties.IsChapterCategory.a(Boolean.valueOf(true)), new l[]{}).d();
        }

        for (Object o : categories) {
            Category c = (Category) o;
            filter = new Filter(c.getTitle(), c.getCategoryId());
            filters.add(filter);
        }
        return null;
    }
}
