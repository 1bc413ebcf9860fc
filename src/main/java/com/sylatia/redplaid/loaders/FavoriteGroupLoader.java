/*
 * Loads every favorite group with its favorite recipes and each recipe's owner resolved, then
 * orders the list with FavoriteGroupComparator. The group DAO and the favorite-recipe DAO are both
 * registered, so a change in either table triggers a reload. The list is cached in groups,
 * delivered again on restart and cleared on reset.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteGroupDao;
import com.sylatia.redplaid.greendao.FavoriteRecipe;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

public class FavoriteGroupLoader extends DaoLoader {

    private FavoriteGroupDao groupDao;
    private List groups;

    public FavoriteGroupLoader(Context context) {
        super(context);

        DaoSession daoSession = DatabaseManager.INSTANCE.getDaoSession();
        groupDao = daoSession.getFavoriteGroupDao();
        registerDao(groupDao);
        registerDao(daoSession.getFavoriteRecipeDao());
    }

    @Override
    public Object loadInBackground() {
        return loadGroups();
    }

    public List<FavoriteGroup> loadGroups() {
        registerObservers();

        QueryBuilder favoritesQuery = groupDao.queryBuilder();
        // The database orders by name only. The in-memory sort at the end is what moves the group
        // with id 1 to the front.
        favoritesQuery.orderAsc(FavoriteGroupDao.Properties.GroupName);

        List<FavoriteGroup> groups = favoritesQuery.list();
        for (FavoriteGroup fg : groups) {
            List<FavoriteRecipe> recipes = fg.getFavoriteRecipes();
            // Force resolution of any lazy reference
            for (FavoriteRecipe fr : recipes) {
                // Calling the getters here, on the loader thread, loads these lazy references
                // before the list is delivered, so later reads from the UI find them already
                // loaded.
                fr.getRecipe().getOwner();
            }
        }

        Collections.sort(groups, new FavoriteGroupComparator(this));
        return groups;
    }

    @Override
    public void deliverResult(Object data) {
        deliverGroups((List) data);
    }

    public void deliverGroups(List groups) {
        this.groups = groups;
        super.deliverResult(groups);
    }

    @Override
    protected void onStartLoading() {
        if (groups != null) {
            deliverGroups(groups);
        }
        // Reload when the observer flagged a change or nothing is cached yet. Otherwise the cached
        // list delivered above is the only result.
        if (takeContentChanged() || groups == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        groups = null;
    }
}
