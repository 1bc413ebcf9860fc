package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DatabaseManager;

import java.util.List;

/**
 * Loads every UnitType with no condition. The list is cached in items until r() clears it.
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
        // Items are cached even when g() is false, so the next k() re-delivers them instead of
        // loading again.
        if (g()) {
            super.b(items);
        }
    }

    @Override
    protected void k() {
        if (items != null) {
            setItems(items);
        }

        if (s() || items == null) {
            l();
        }
    }

    @Override
    protected void r() {
        super.r();

        items = null;
    }

    @Override
    public Object d() {
        return loadItems();
    }

    @Override
    public void b(Object data) {
        setItems((List) data);
    }
}
