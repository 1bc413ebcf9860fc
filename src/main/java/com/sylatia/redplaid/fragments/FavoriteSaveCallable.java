/*
 * Rewrites a recipe's favorite-group memberships inside a transaction opened by SaveFavoritesTask.
 * It first deletes every FavoriteRecipe link the recipe has, then inserts a new link for each
 * group row checked in the dialog. It also updates the cached lists on both the recipe and the
 * groups so they match the database. Nothing happens while the recipe is still unloaded.
 */
package com.sylatia.redplaid.fragments;

import android.util.SparseBooleanArray;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.FavoriteGroup;
import com.sylatia.redplaid.greendao.FavoriteRecipe;

import java.util.List;
import java.util.concurrent.Callable;

class FavoriteSaveCallable implements Callable<Void> {

    final SaveFavoritesTask task;
    final DaoSession daoSession;

    FavoriteSaveCallable(SaveFavoritesTask task, DaoSession daoSession) {
        this.task = task;
        this.daoSession = daoSession;
    }

    @Override
    public Void call() {
        if (task.clickListener.fragment.recipe != null) {
            // drop the recipe from all the groups it is currently in
            List<FavoriteRecipe> existingFrList =
                    task.clickListener.fragment.recipe.getFavoriteRecipes();
            for (FavoriteRecipe fr : existingFrList) {
                // remove from group
                fr.getFavoriteGroup().getFavoriteRecipes().remove(fr);
                daoSession.delete(fr);
            }
            existingFrList.clear();

            // add it again to every checked group
            SparseBooleanArray sba = task.clickListener.fragment.listView.getCheckedItemPositions();
            for (int i = 0; i < sba.size(); i++) {
                if (sba.valueAt(i)) {
                    // keyAt is a row position in the group adapter, so a checked row maps directly
                    // to the group shown at that row.
                    FavoriteGroup fg =
                            task.clickListener.fragment.groupAdapter.
                                    getItem(sba.keyAt(i));
                    FavoriteRecipe fr = new FavoriteRecipe();
                    fr.setFavoriteGroup(fg);
                    fr.setRecipe(task.clickListener.fragment.recipe);
                    daoSession.insert(fr);
                    fg.getFavoriteRecipes().add(fr);
                    fg.update();
                    existingFrList.add(fr);
                }
            }
        }
        return null;
    }
}
