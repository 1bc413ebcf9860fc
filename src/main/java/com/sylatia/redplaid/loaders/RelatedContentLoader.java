package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.RelatedContentDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Loads related content for one ingredient or one instruction, chosen by forIngredient, matching
 * linkText.
 */
public class RelatedContentLoader extends android.support.v4.a.a_2 {
    private RelatedContentDao dao;

    private final long parentId;

    private final boolean forIngredient;

    private final String linkText;

    private List items;

    public RelatedContentLoader(Context context, long parentId, boolean forIngredient, String linkText) {
        super(context);
        dao = DatabaseManager.INSTANCE.getDaoSession().getRelatedContentDao();

        this.parentId = parentId;
        this.forIngredient = forIngredient;
        this.linkText = linkText;
    }

    public List loadRelatedContent() {
        QueryBuilder query = dao.queryBuilder();
        // parentId is compared with the ingredient id column when forIngredient is true, and with
        // the instruction id column otherwise. linkText is matched in both cases.
        if (forIngredient) {
            query.where(RelatedContentDao.Properties.RecipeIngredientId.eq
                            (parentId),
                    RelatedContentDao.Properties.LinkText.eq(linkText));
        } else {
            query.where(RelatedContentDao.Properties.RecipeInstructionId.eq
                            (parentId),
                    RelatedContentDao.Properties.LinkText.eq(linkText));
        }
        return query.list();
    }

    public void setItems(List items) {
        this.items = items;
        // Items are cached even when isStarted() is false, so the next onStartLoading() can deliver
        // them without reloading.
        if (isStarted()) {
            super.deliverResult(items);
        }
    }

    @Override
    protected void onStartLoading() {
        if (items != null) {
            setItems(items);
        }

        if (takeContentChanged() || items == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Clearing the cache makes the next onStartLoading() call forceLoad() again.
        items = null;
    }

    @Override
    public Object loadInBackground() {
        return loadRelatedContent();
    }

    @Override
    public void deliverResult(Object data) {
        setItems((List) data);
    }
}
