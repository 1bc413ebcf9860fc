/*
 * Defines schema version 2 as the list of DAOs it names. The static createAllTables and
 * dropAllTables run each DAO's table statement, and the constructor registers each DAO class with
 * the base master. newSession then builds a DaoSession over the shared database and the configs
 * that registration collected. OpenHelper creates every table when Android's SQLiteOpenHelper
 * first makes the database, and DevOpenHelper handles a version change by dropping and recreating
 * all tables, which discards the stored rows.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 2): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this value with the version stored in the database file, and
     * raising it makes onUpgrade run on the next open, which in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created in this order, and the ifNotExists flag reaches each DAO unchanged.
        OwnerDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        RecipeDao.createTable(db, ifNotExists);
        NutrientDao.createTable(db, ifNotExists);
        RecipeTimeDao.createTable(db, ifNotExists);
        SubRecipeLinkDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        RecipeCategoryDao.createTable(db, ifNotExists);
        ChapterCategoryDao.createTable(db, ifNotExists);
        FeaturedRecipeDao.createTable(db, ifNotExists);
        ShoppingListCategoryDao.createTable(db, ifNotExists);
        IngredientDao.createTable(db, ifNotExists);
        UnitTypeDao.createTable(db, ifNotExists);
        RecipeIngredientDao.createTable(db, ifNotExists);
        RecipeInstructionDao.createTable(db, ifNotExists);
        RecipeTipDao.createTable(db, ifNotExists);
        RelatedContentDao.createTable(db, ifNotExists);
        FavoriteGroupDao.createTable(db, ifNotExists);
        FavoriteRecipeDao.createTable(db, ifNotExists);
        ShoppingListDao.createTable(db, ifNotExists);
        ShoppingIngredientDao.createTable(db, ifNotExists);
        HowToCategoryDao.createTable(db, ifNotExists);
        HowToDao.createTable(db, ifNotExists);
        PurchasesDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, tables that are absent are skipped, so this also runs on a partly
        // created database.
        OwnerDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        RecipeDao.dropTable(db, ifExists);
        NutrientDao.dropTable(db, ifExists);
        RecipeTimeDao.dropTable(db, ifExists);
        SubRecipeLinkDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        RecipeCategoryDao.dropTable(db, ifExists);
        ChapterCategoryDao.dropTable(db, ifExists);
        FeaturedRecipeDao.dropTable(db, ifExists);
        ShoppingListCategoryDao.dropTable(db, ifExists);
        IngredientDao.dropTable(db, ifExists);
        UnitTypeDao.dropTable(db, ifExists);
        RecipeIngredientDao.dropTable(db, ifExists);
        RecipeInstructionDao.dropTable(db, ifExists);
        RecipeTipDao.dropTable(db, ifExists);
        RelatedContentDao.dropTable(db, ifExists);
        FavoriteGroupDao.dropTable(db, ifExists);
        FavoriteRecipeDao.dropTable(db, ifExists);
        ShoppingListDao.dropTable(db, ifExists);
        ShoppingIngredientDao.dropTable(db, ifExists);
        HowToCategoryDao.dropTable(db, ifExists);
        HowToDao.dropTable(db, ifExists);
        PurchasesDao.dropTable(db, ifExists);
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // super must run first; each registerDaoClass call below then adds a DAO's config to
        // daoConfigMap, which newSession passes on to every session.
        super(db, SCHEMA_VERSION);
        // Every DAO created and dropped above is also listed here. A new DAO needs entries in all
        // three places.
        // The DAOs declared without type arguments are passed as a raw Class.
        registerDaoClass(OwnerDao.class);
        registerDaoClass((Class) ChapterDao.class);
        registerDaoClass(RecipeDao.class);
        registerDaoClass(NutrientDao.class);
        registerDaoClass((Class) RecipeTimeDao.class);
        registerDaoClass((Class) SubRecipeLinkDao.class);
        registerDaoClass((Class) CategoryDao.class);
        registerDaoClass(RecipeCategoryDao.class);
        registerDaoClass((Class) ChapterCategoryDao.class);
        registerDaoClass(FeaturedRecipeDao.class);
        registerDaoClass((Class) ShoppingListCategoryDao.class);
        registerDaoClass(IngredientDao.class);
        registerDaoClass((Class) UnitTypeDao.class);
        registerDaoClass(RecipeIngredientDao.class);
        registerDaoClass((Class) RecipeInstructionDao.class);
        registerDaoClass((Class) RecipeTipDao.class);
        registerDaoClass((Class) RelatedContentDao.class);
        registerDaoClass(FavoriteGroupDao.class);
        registerDaoClass(FavoriteRecipeDao.class);
        registerDaoClass((Class) ShoppingListDao.class);
        registerDaoClass((Class) ShoppingIngredientDao.class);
        registerDaoClass(HowToCategoryDao.class);
        registerDaoClass(HowToDao.class);
        registerDaoClass(PurchasesDao.class);
    }

    public DaoSession newSession() {
        // Session scope makes the session cache entities by key, so loading the same row twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None gives a session without that cache; every session still shares
        // this master's database and DAO configs.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)} 
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Passing SCHEMA_VERSION makes SQLiteOpenHelper call onCreate for a database that has
            // no version yet and onUpgrade when the stored version is lower.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false omits IF NOT EXISTS, because SQLiteOpenHelper calls onCreate only for
            // a database that has no stored version.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        protected DevOpenHelper() {
            super(null, null, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped with IF EXISTS and rebuilt through onCreate, so every stored row
            // is lost, whatever the values of oldVersion and newVersion.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
