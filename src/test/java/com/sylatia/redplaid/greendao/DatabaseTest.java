/*
 * Checks the app's database through DatabaseManager's shared session. One test compares the schema
 * found on a fresh install with the tables DaoMaster would create, both read from sqlite_master by
 * the tables helper. The other checks that writes through a DAO reach a FavoriteGroupLoader. Its
 * listener stores each delivered list in an AtomicReference, which is cleared before every write
 * and polled until a new delivery arrives.
 */
package com.sylatia.redplaid.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.loaders.FavoriteGroupLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database as the app opens it on a fresh install, and its observers. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void freshInstallOpensWithAllTablesAndTheSearchIndex() {
        SQLiteDatabase db = DatabaseManager.INSTANCE.getDaoSession().getDatabase();
        // A null path gives an in-memory database, so the expected schema is built without
        // touching the app's file.
        SQLiteDatabase schema = SQLiteDatabase.create(null);
        // The false argument leaves out IF NOT EXISTS, which is harmless on an empty database.
        DaoMaster.createAllTables(schema, false);
        Set<String> daoTables = tables(schema);
        schema.close();

        // Pinning the count makes this test fail whenever an entity is added or removed, so it
        // must change with the schema.
        assertEquals(24, daoTables.size());
        Set<String> tables = tables(db);
        // containsAll rather than equality, because the app's database also holds fts_recipes. The
        // message shows the tables that were found.
        assertTrue(tables.toString(), tables.containsAll(daoTables));
        assertTrue(tables.contains("fts_recipes"));
    }

    /** A loader on a DAO reloads after each write made through the session or an entity. */
    @Test
    @SuppressWarnings("unchecked")
    public void loaderIsToldOfInsertUpdateAndDelete() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        FavoriteGroupLoader loader = new FavoriteGroupLoader(RuntimeEnvironment.getApplication());
        // A raw List, because the loader's delivered data is only cast here.
        final AtomicReference<List> delivered = new AtomicReference<List>();
        loader.registerListener(0, (l, data) -> delivered.set((List) data));
        loader.startLoading();
        TestSupport.idleUntil(() -> delivered.get() != null, 5000);

        final FavoriteGroup group = new FavoriteGroup(null, "Weeknight");
        // Cleared before each write, so the wait below can end only on a delivery that follows
        // that write.
        delivered.set(null);
        session.insert(group);
        // The row comes back as the very object inserted: one object per row in a session.
        TestSupport.idleUntil(() -> delivered.get() != null && delivered.get().contains(group), 5000);

        group.setGroupName("Weekend");
        delivered.set(null);
        group.update();
        TestSupport.idleUntil(() -> delivered.get() != null, 5000);
        // A second session has its own entity cache, so finding the row there shows the rename
        // reached the database.
        DaoSession other = new DaoMaster(session.getDatabase()).newSession();
        assertEquals(group.getId(), Queries.findFavoriteGroupByName(other, "Weekend").getId());

        delivered.set(null);
        group.delete();
        TestSupport.idleUntil(() -> delivered.get() != null, 5000);
        assertFalse(delivered.get().contains(group));
        assertNull(Queries.findFavoriteGroupById(other, group.getId()));
        // Resetting the loader stops it observing the DAO once the test is done.
        loader.reset();
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<String>();
        // Leaves out SQLite's internal tables and android_metadata, so both sides list only
        // application tables; try-with-resources closes the cursor.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
