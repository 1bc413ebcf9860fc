package com.sylatia.redplaid;

import com.c.a.b.a.a.a_2;
import com.c.a.b.a.a.d;
import com.c.a.b.a.a.i;
import com.c.a.b.a.b;
import com.c.a.b.a.e;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.HowToCategory;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Replaces all how-to categories and how-tos with the parsed plist contents.
 */
final class HowToImporter implements Callable<Void> {
  final DaoSession session;
  final e plistParser;

  HowToImporter(DaoSession session, e plistParser) {
    this.session = session;
    this.plistParser = plistParser;
  }

  @Override public Void call() {
    return importAll();
  }

  public Void importAll() {
    // Existing rows are cleared first, so running the import twice does not duplicate entries.
    RedPlaidApplication.clearTables(session);
    b root = (b) plistParser.a();
    a_2 r = (a_2) root.a().a();
    for (i entry : (Iterable<i>) r) {
      d entryDict = (d)entry;
      HowToCategory category = new HowToCategory();
      category.setTitle(entryDict.b("Title").a());
      category.setThumbnailUrl(entryDict.b("ThumbnailUrl").a());
      // The category is stored before its children, which read category.getId() below.
      session.insert(category);
      Iterable<i> subcatsArray = (Iterable<i>) entryDict.c("Subcategories");
      for (i subcat : subcatsArray) {
        d subDict = (d) subcat;
        HowTo howTo = new HowTo();
        howTo.setTitle(subDict.b("SubTitle").a());
        howTo.setThumbnailUrl(subDict.b("ThumbnailUrl").a());
        howTo.setType(subDict.b("HowToType").a());
        howTo.setUrl(subDict.b("HowToUrl").a());
        // Stays false when the entry has no Featurable key.
        boolean featurable = false;

        Map<String, i> subDictEntries = subDict.a();
        if (subDictEntries.containsKey("Featurable")) {
          i m = subDictEntries.get("Featurable");
          String featBool = m.b().toString();
          // parseBoolean gives true only for "true" in any letter case. Any other text gives
          // false.
          featurable = Boolean.parseBoolean(featBool);
          String featured = subDict.b("FeaturedUrl").a();
          if (featured != null) {
            howTo.setFeaturedUrl(featured);
          }
        }

        howTo.setIsFeatured(featurable);
        howTo.setHowToCategoryId(category.getId());
        session.insert(howTo);
      }
    }
    return null;
  }
}
