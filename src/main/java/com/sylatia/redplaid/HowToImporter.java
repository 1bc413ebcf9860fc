/*
 * Rebuilds the how-to tables from an already parsed plist. It clears them, then walks the root
 * array of category dictionaries. For each category it inserts the category, then one HowTo row
 * per entry of its Subcategories array, linked to that category. It runs as a Callable so the
 * caller can execute the clear and all inserts inside one database transaction.
 */
package com.sylatia.redplaid;

import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Array;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PListObject;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.HowTo;
import com.sylatia.redplaid.greendao.HowToCategory;

import java.util.Map;
import java.util.concurrent.Callable;

final class HowToImporter implements Callable<Void> {
  final DaoSession session;
  final PListXMLParser plistParser;

  HowToImporter(DaoSession session, PListXMLParser plistParser) {
    this.session = session;
    this.plistParser = plistParser;
  }

  @Override public Void call() {
    return importAll();
  }

  public Void importAll() {
    // Clearing first means a repeated import replaces the rows instead of duplicating them.
    RedPlaidApplication.clearTables(session);
    PListXMLHandler root = (PListXMLHandler) plistParser.getHandler();
    Array categories = (Array) root.getPlist().getRootElement();
    for (PListObject entry : categories) {
      Dict entryDict = (Dict)entry;
      HowToCategory category = new HowToCategory();
      category.setTitle(entryDict.getConfiguration("Title").getValue());
      category.setThumbnailUrl(entryDict.getConfiguration("ThumbnailUrl").getValue());
      // The category is inserted first so that it has the id each child row reads below.
      session.insert(category);
      Iterable<PListObject> subcatsArray = entryDict.getConfigurationArray("Subcategories");
      for (PListObject subcat : subcatsArray) {
        Dict subDict = (Dict) subcat;
        HowTo howTo = new HowTo();
        howTo.setTitle(subDict.getConfiguration("SubTitle").getValue());
        howTo.setThumbnailUrl(subDict.getConfiguration("ThumbnailUrl").getValue());
        howTo.setType(subDict.getConfiguration("HowToType").getValue());
        howTo.setUrl(subDict.getConfiguration("HowToUrl").getValue());
        boolean featurable = false;

        Map<String, PListObject> subDictEntries = subDict.getConfigMap();
        if (subDictEntries.containsKey("Featurable")) {
          PListObject featurableValue = subDictEntries.get("Featurable");
          // Parses the name of the value's type, so featurable is true only when that name reads
          // "true" in any letter case.
          String featBool = featurableValue.getType().toString();
          featurable = Boolean.parseBoolean(featBool);
          // A featured URL is recorded only for entries that carry the Featurable key, whatever
          // its value.
          String featured = subDict.getConfiguration("FeaturedUrl").getValue();
          if (featured != null) {
            howTo.setFeaturedUrl(featured);
          }
        }

        howTo.setIsFeatured(featurable);
        // Links the child row to the id its category got on insert above.
        howTo.setHowToCategoryId(category.getId());
        session.insert(howTo);
      }
    }
    return null;
  }
}
