/*
 * Sets up the process-wide services at start-up. onCreate reads the API base URL from a bundled
 * properties asset, initialises the database and download queue, and starts the bundled how-to
 * import when the stored plist version is below 1. The class also builds one image loader on
 * demand and composes REST endpoint templates from the base URL. Its static import routine parses
 * the plist asset and hands it to HowToImporter inside one transaction.
 */
package com.sylatia.redplaid;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.Log;

import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.network.DownloadQueueManager;
import com.sylatia.redplaid.utils.image.ImageCache;
import com.sylatia.redplaid.utils.image.ImageLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Callable;

public class RedPlaidApplication extends Application {

  private ImageLoader imageCache;
  private String baseUrl;
  private boolean ready;

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void onCreate() {
    super.onCreate();

    Properties props = new Properties();
    try (InputStream in = getAssets().open("config.properties")) {
      props.load(in);
    } catch (IOException ioe) {
      // A missing or unreadable file is only logged, and the default base URL below then applies.
      Log.e("redplaid", "Failed to load config.properties", ioe);
    }
    this.baseUrl = props.getProperty("redplaid.url", "http://api.bhg.com");

    // The database is set up before the import task below asks for its session.
    DatabaseManager.INSTANCE.init(this);
    DownloadQueueManager.INSTANCE.startQueue(this);

    // import the bundled how-tos unless this plist version was already imported
    if (1 > Prefs.getHowToPlistVersion(getApplicationContext())) {
      new HowToImportTask(this).execute();
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();

    if (this.imageCache != null) {
      // Under memory pressure only the in-memory layer is dropped.
      imageCache.clearMemoryCache();
    }
  }


  public ImageLoader getImageCache() {
    if (this.imageCache == null) {
      ImageCache bitmapCache = new ImageCache(this, "imageCache");
      // Sizes the memory layer at 0.25, a quarter, of the memory allowance the cache computes.
      bitmapCache.setMemoryCacheSizePercent(this, 0.25F);
      this.imageCache = new ImageLoader(this);
      this.imageCache.addImageCache(bitmapCache);
    } else {
      // Later calls reuse the same loader and reopen its cache before returning it.
      this.imageCache.reopenCache();
    }

    return this.imageCache;
  }

  public String getBaseUrl() {
    return this.baseUrl;
  }

  public String getFeaturedUrl() {
    return this.getBaseUrl() + "/rest/iplaid/v1/recipe/featured";
  }

  public String getPackUrl() {
    // Templates containing %s expect a String.format argument, e.g. a pack id.
    return this.getBaseUrl() + "/rest/iplaid/v2/pack/%s";
  }

  public String getUpdatePackUrl() {
    return this.getBaseUrl() + "/rest/iplaid/v1/updatePack/%s";
  }

  public String getRecipeUrl() {
    return this.getBaseUrl() + "/rest/iplaid/v1/recipe/%s";
  }

  public String getSearchUrl() {
    return this.getBaseUrl() + "/rest/iplaid/v1/search/all";
  }


  static void clearTables(DaoSession session) {
    // Child how-tos are deleted before their categories.
    session.getHowToDao().deleteAll();
    session.getHowToCategoryDao().deleteAll();
  }

  public static void importHowTos(Context ctx, DaoSession session) {
    AssetManager assets = ctx.getAssets();
    InputStream is = null;
    // Any failure to open or parse the asset returns silently, leaving the tables untouched with
    // no transaction started.
    try {
      is = assets.open("HowTos.plist");
    } catch (FileNotFoundException e) {
      // failure. return.
      return;
    } catch (IOException e) {
      // failure.  return.
      return;
    }
    PListXMLHandler root = new PListXMLHandler();
    PListXMLParser parser = new PListXMLParser();
    parser.setHandler(root);

    try {
      parser.parse(is);
    } catch (IOException e) {
      // failure.  return.
      return;
    }
    Callable<Void> inserts = new HowToImporter(session, parser);
    // The clear and all inserts run in one transaction, so a failure part-way does not leave the
    // tables half rebuilt.
    session.callInTxNoException(inserts);
  }

  /**
   * The flag is only stored here and is read back through isReady.
   */
  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public boolean isReady() {
    return this.ready;
  }
}
