/*
 * Extends the generated open helper so that creating the schema also sets up full-text search, and
 * so that an upgrade rebuilds everything from nothing.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

/**
 * Opens the app database. Besides the DAO tables it keeps the full-text table fts_recipes that
 * Queries.searchRecipes matches against, one row per recipe (doc_id is the recipe's _id), whose
 * text columns Queries.updateRecipeSearchIndex fills.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The DAO tables must exist first, since the trigger below refers to the recipes table.
        super.onCreate(db);
        db.execSQL("CREATE VIRTUAL TABLE fts_recipes USING fts3(" +
                "doc_id, TITLE, INGREDIENTS, INSTRUCTIONS, CATEGORIES)");
        // updateRecipeSearchIndex only updates, so each new recipe gets its row here.
        db.execSQL("CREATE TRIGGER recipes_fts_insert AFTER INSERT ON recipes BEGIN " +
                "INSERT INTO fts_recipes (doc_id, TITLE) VALUES (new._id, new.TITLE); END");
    }

    /** Like DaoMaster.DevOpenHelper: drops all tables and creates them again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // true makes the drops use IF EXISTS, so a table that is already missing does not stop the
        // upgrade.
        DaoMaster.dropAllTables(db, true);
        // fts_recipes is not a DAO table, so dropAllTables leaves it and it is dropped here by
        // name.
        db.execSQL("DROP TABLE IF EXISTS fts_recipes");
        // Every row from the old version is lost; the database is recreated empty, with the search
        // table and trigger.
        onCreate(db);
    }
}
