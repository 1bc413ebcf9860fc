package com.sylatia.redplaid.network;

import com.sylatia.redplaid.greendao.DaoSession;

import java.util.concurrent.Callable;

/**
 * Database callable that parses and saves a Recipe. Parsing
 * occurs in {@link RecipeJsonParser#parseRecipe(org.json.JSONObject, DaoSession)};
 */
class RecipeSaveWorker implements Callable {
    final RecipeSaveTask task;
    final DaoSession session;

    RecipeSaveWorker(RecipeSaveTask task, DaoSession session) {
        this.task = task;
        this.session = session;
    }

    @Override public Boolean call() {
        return saveRecipe();
    }

    /**
     * This always returns true. A failed parse shows up only as an exception, which RecipeSaveTask
     * turns into false.
     */
    public Boolean saveRecipe() {
        RecipeJsonParser.parseRecipe(task.recipeJson, session);
        return true;
    }
}
