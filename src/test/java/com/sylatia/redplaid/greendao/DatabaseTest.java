package com.sylatia.redplaid.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.billing.PurchaseSigner;
import com.sylatia.redplaid.loaders.FavoriteGroupLoader;
import com.sylatia.redplaid.utils.FormatUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database as the app opens it on a fresh install, its observers, and the stored purchase keys. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void freshInstallOpensWithAllTablesAndTheSearchIndex() {
        SQLiteDatabase db = DatabaseManager.INSTANCE.getDaoSession().getDatabase();
        SQLiteDatabase schema = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(schema, false);
        Set<String> daoTables = tables(schema);
        schema.close();

        assertEquals(24, daoTables.size());
        Set<String> tables = tables(db);
        assertTrue(tables.toString(), tables.containsAll(daoTables));
        assertTrue(tables.contains("fts_recipes"));
    }

    /** A loader on a DAO reloads after each write made through the session or an entity. */
    @Test
    @SuppressWarnings("unchecked")
    public void loaderIsToldOfInsertUpdateAndDelete() throws Exception {
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        FavoriteGroupLoader loader = new FavoriteGroupLoader(RuntimeEnvironment.getApplication());
        final AtomicReference<List> delivered = new AtomicReference<List>();
        loader.registerListener(0, (l, data) -> delivered.set((List) data));
        loader.startLoading();
        TestSupport.idleUntil(() -> delivered.get() != null, 5000);

        final FavoriteGroup group = new FavoriteGroup(null, "Weeknight");
        delivered.set(null);
        session.insert(group);
        // The row comes back as the very object inserted: one object per row in a session.
        TestSupport.idleUntil(() -> delivered.get() != null && delivered.get().contains(group), 5000);

        group.setGroupName("Weekend");
        delivered.set(null);
        group.update();
        TestSupport.idleUntil(() -> delivered.get() != null, 5000);
        DaoSession other = new DaoMaster(session.getDatabase()).newSession();
        assertEquals(group.getId(), Queries.findFavoriteGroupByName(other, "Weekend").getId());

        delivered.set(null);
        group.delete();
        TestSupport.idleUntil(() -> delivered.get() != null, 5000);
        assertFalse(delivered.get().contains(group));
        assertNull(Queries.findFavoriteGroupById(other, group.getId()));
        loader.reset();
    }

    /** An owned chapter's key verifies for that chapter alone; the baked chapters need none. */
    @Test
    @SuppressWarnings("unchecked")
    public void ownedChapterKeyVerifiesOnlyForItsOwnChapter() {
        Application app = RuntimeEnvironment.getApplication();
        DaoSession session = DatabaseManager.INSTANCE.getDaoSession();
        String key = PurchaseSigner.sign(app, FormatUtils.getSeedBytes(), "4101");
        assertNotNull(key);
        session.insert(chapter("4101", true, key));
        session.insert(chapter("4102", true, key));
        session.insert(chapter(Chapter.BAKED_ID_HOLIDAY, true, null));
        session.insert(chapter("4103", false, null));

        // Read back through a new session, so the entities come from the stored columns.
        DaoSession other = new DaoMaster(session.getDatabase()).newSession();
        Map<String, Boolean> verified = new HashMap<String, Boolean>();
        for (Chapter chapter : (List<Chapter>) Queries.listOwnedChapters(other)) {
            verified.put(chapter.getChapterId(), chapter.isVerified(app));
        }
        Map<String, Boolean> expected = new HashMap<String, Boolean>();
        expected.put("4101", true);
        expected.put("4102", false);
        expected.put(Chapter.BAKED_ID_HOLIDAY, true);
        assertEquals(expected, verified);
    }

    /** Marked owned (and signed, if a key is given) as a purchase marks it. */
    private static Chapter chapter(String chapterId, boolean owned, String key) {
        Chapter chapter = new Chapter();
        chapter.setChapterId(chapterId);
        chapter.setDownloaded(owned);
        chapter.setSignature(key);
        return chapter;
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<String>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
