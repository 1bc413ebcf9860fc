/*
 * Merges two recipe searches for the loader's query, filter type and filter into one list; call()
 * runs inside the transaction RecipeSearchLoader opens. Results of the search with the last flag
 * false come first, in their own order, followed by the flagged search's extra results.
 */
package com.sylatia.redplaid.loaders;

import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.Queries;
import com.sylatia.redplaid.greendao.Recipe;

import java.util.List;
import java.util.concurrent.Callable;

class SearchCallable implements Callable {
    final RecipeSearchLoader loader;
    final DaoSession session;

    SearchCallable(RecipeSearchLoader loader, DaoSession session) {
        this.loader = loader;
        this.session = session;
    }

    @Override
    public Object call() {
        return mergeRecipes();
    }

    public List mergeRecipes() {
        List results = Queries.
                searchRecipes(session, loader.query,
                        loader.filterType, loader.filter, false);

        // Append the second search's results that aren't already included
        List allR = Queries.searchRecipes(session, loader.query,
                loader.filterType, loader.filter, true);
        // contains() uses equals and scans the whole list, so the merge does about n times m
        // comparisons. add() writes into the list searchRecipes returned, so that list must accept
        // additions.
        for (Recipe r : (List<Recipe>) allR) {
            if (!results.contains(r)) {
                results.add(r);
            }
        }

        return results;
    }
}
