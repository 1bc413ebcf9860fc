package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.List;

/**
 * Loads every UnitType with no condition. The list is cached in items until onReset() clears it.
 */
public class ItemListLoader extends android.support.v4.a.a_2 {
    private List items;

    public ItemListLoader(Context context) {
        super(context);
    }

    public List loadItems() {
        return DatabaseManager.INSTANCE.getDaoSession().getUnitTypeDao().queryBuilder().list();
    }

    public void setItems(List items) {
        this.items = items;
        // Items are cached even when isStarted() is false, so the next onStartLoading() re-delivers
        // them instead of loading again.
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

        items = null;
    }

    @Override
    public Object loadInBackground() {
        return loadItems();
    }

    @Override
    public void deliverResult(Object data) {
        setItems((List) data);
    }
}
