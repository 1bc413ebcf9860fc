package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import com.sylatia.redplaid.R;

/**
 * Opens the app database. Besides the DAO tables it keeps the full-text table fts_recipes that
 * Queries.searchRecipes matches against, one row per recipe (doc_id is the recipe's _id), whose
 * text columns Queries.updateRecipeSearchIndex fills.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    private final Context context;

    public DatabaseHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        db.execSQL("CREATE VIRTUAL TABLE fts_recipes USING fts3(" +
                "doc_id, TITLE, INGREDIENTS, INSTRUCTIONS, CATEGORIES)");
        // updateRecipeSearchIndex only updates, so each new recipe gets its row here.
        db.execSQL("CREATE TRIGGER recipes_fts_insert AFTER INSERT ON recipes BEGIN " +
                "INSERT INTO fts_recipes (doc_id, TITLE) VALUES (new._id, new.TITLE); END");
        // The rows the preloaded database brought and the code takes as there: shopping list 1 and
        // favourite group 1 (never renamed or deleted, named as the Prefs defaults), and the
        // "Other" aisle that items without one fall back to.
        db.execSQL("INSERT INTO shopping_lists (_id, LIST_NAME) VALUES (1, ?)",
                new Object[]{context.getString(R.string.shopping_list_default)});
        db.execSQL("INSERT INTO favorite_groups (_id, GROUP_NAME) VALUES (1, ?)",
                new Object[]{context.getString(R.string.favorite_default)});
        db.execSQL("INSERT INTO shopping_list_categories (SHOPPING_LIST_CATEGORY_ID, NAME) VALUES (?, ?)",
                new Object[]{ShoppingListCategory.OTHER_CATEGORY_ID, "Other"});
        // The units, with the plural names that recipes never send (the parser keeps a stored
        // unit's plurals when it refreshes its names).
        for (Object[] unit : UNITS) {
            db.execSQL("INSERT INTO unit_types (UNIT_TYPE_ID, NAME, SHORT_NAME, NAME_PLURAL, SHORT_NAME_PLURAL) "
                    + "VALUES (?, ?, ?, ?, ?)", unit);
        }
    }

    private static final Object[][] UNITS = {
            {"u1", "cup", "c.", "cups", "c."},
            {"u2", "tablespoon", "Tbsp.", "tablespoons", "Tbsp."},
            {"u3", "teaspoon", "tsp.", "teaspoons", "tsp."},
            {"u5", "ounce", "oz.", "ounces", "oz."},
            {"u6", "pound", "lb.", "pounds", "lb."},
    };

    /** Like DaoMaster.DevOpenHelper: drops all tables and creates them again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        db.execSQL("DROP TABLE IF EXISTS fts_recipes");
        onCreate(db);
    }
}
