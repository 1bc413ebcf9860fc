/*
 * Collects the distinct recipes behind one shopping list's ingredients, inside the transaction
 * ShoppingListRecipesLoader opens. Each ingredient contributes its source recipe if set. Otherwise
 * it contributes its recipe when that recipe is primary, or else that recipe's parent. Ingredients
 * with none of these add nothing.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.greendao.ShoppingIngredient;
import com.sylatia.redplaid.greendao.ShoppingIngredientDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

class ShoppingListRecipesCallable implements Callable {
    final ShoppingListRecipesLoader loader;
    final DaoSession session;

    ShoppingListRecipesCallable(ShoppingListRecipesLoader loader, DaoSession session) {
        this.loader = loader;
        this.session = session;
    }

    @Override
    public Object call() {
        return collectRecipes();
    }

    public Set collectRecipes() {
        // These static flags turn on greenDAO's SQL and value logging for all later queries in the
        // process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        List shoppingIngredients = loader.dao.queryBuilder().where(ShoppingIngredientDao.Properties.ShoppingListId.eq
                (loader.shoppingListId)).list();
        // The TreeSet keeps one recipe per NameComparator key: of two recipes that compare equal,
        // the first added stays. Iteration follows that comparator's order.
        Set recipeResults = new TreeSet(new Recipe.NameComparator());
        for (ShoppingIngredient shoppingIngredient : (List<ShoppingIngredient>) shoppingIngredients) {
            // A source recipe wins over getRecipe(), whether or not it is primary.
            Recipe recipe = shoppingIngredient.getSourceRecipe();
            if (recipe != null) {
                recipe.getDetails();
                recipeResults.add(recipe);
            } else {
                recipe = shoppingIngredient.getRecipe();
                // An item added by hand comes from no recipe.
                if (recipe == null) {
                    continue;
                }
                if (recipe.getIsPrimary()) {
                    recipe.getDetails();
                    recipeResults.add(recipe);
                } else {
                    // A non-primary recipe is replaced by its parent. If no parent is found, the
                    // ingredient adds nothing.
                    recipe = Queries.findParentRecipe(session, recipe);
                    if (recipe != null) {
                        recipe.getDetails();
                        recipeResults.add(recipe);
                    }
                }
            }
        }
        return recipeResults;
    }
}
