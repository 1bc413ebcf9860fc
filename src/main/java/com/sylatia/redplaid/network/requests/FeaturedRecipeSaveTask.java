/*
 * Records a newly featured recipe by resolving the received recipe id to a stored Recipe. If that
 * recipe is not yet featured, it removes the lowest-id featured row and inserts one for it,
 * stamped with the current date. It is called through callInTx, so it runs inside the caller's
 * transaction.
 */
package com.sylatia.redplaid.network.requests;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.FeaturedRecipe;
import com.sylatia.redplaid.greendao.FeaturedRecipeDao;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class FeaturedRecipeSaveTask implements Callable<Void> {
    final FeaturedRecipeParseTask owner;
    final DaoSession session;
    final String recipeId;

    FeaturedRecipeSaveTask(FeaturedRecipeParseTask owner, DaoSession session, String recipeId) {
        this.owner = owner;
        this.session = session;
        this.recipeId = recipeId;
    }

    @Override
    public Void call() {
        return saveFeaturedRecipe();
    }

    public Void saveFeaturedRecipe() {
        Recipe recipe = session.getRecipeDao().queryBuilder().where(RecipeDao.Properties.RecipeId.eq(recipeId)).unique();

        // An id with no stored recipe leaves the table untouched.
        if (recipe != null) {
            FeaturedRecipeDao dao = session.getFeaturedRecipeDao();
            long count = dao.queryBuilder().where(FeaturedRecipeDao.Properties.RecipeId.eq(recipe.getId())).count();

            // A recipe already featured also changes nothing, so repeats add no rows; otherwise
            // one delete and one insert keep the row count the same.
            if (count == 0) {
                // drop the first entry of the id-ordered list, then store the new featured recipe
                List<FeaturedRecipe> mostRecents = dao.queryBuilder().orderAsc(FeaturedRecipeDao.Properties.Id).list();

                dao.deleteByKey(mostRecents.get(0).getId());

                dao.insert(new FeaturedRecipe(null, recipe.getId(), new Date()));
            }
        }
        return(null);
    }
}
