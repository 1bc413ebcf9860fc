package com.sylatia.redplaid.network.requests;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.FeaturedRecipe;
import com.sylatia.redplaid.greendao.FeaturedRecipeDao;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.RecipeDao;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the featured-recipe store for one recipeId.
 */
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
        Recipe recipe = session.getRecipeDao().h().a(RecipeDao.Properties.RecipeId.a(recipeId)).e();

        // If no recipe matches recipeId, nothing is stored.
        if (recipe != null) {
            FeaturedRecipeDao dao = session.getFeaturedRecipeDao();
            long count = dao.h().a(FeaturedRecipeDao.Properties.RecipeId.a(recipe.getId())).g();

            // Nothing is stored when count is nonzero.
            if (count == 0) {
                // drop the first entry of the id-ordered list, then store the new featured recipe
                List<FeaturedRecipe> mostRecents = dao.h().a(FeaturedRecipeDao.Properties.Id).d();

                dao.d(mostRecents.get(0).getId());

                // The new entry is stamped with the current time.
                dao.a(new FeaturedRecipe(null, recipe.getId(), new Date()));
            }
        }
        return(null);
    }
}
