/*
 * Races two loads into one ImageView. A recipe image is first loaded into a throwaway view so that
 * it is available. A second view is then asked for a pack thumbnail and, before that arrives, for
 * the recipe image. After pending work settles, the second view must hold the recipe image, told
 * apart by its 640 by 705 size; the server is stopped in finally.
 */
package com.sylatia.redplaid.utils.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's image loader against the content server, as the recipe lists use it. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aRecycledViewShowsOnlyTheImageItWasLastGiven() throws Exception {
        ContentServer server = TestSupport.startServer();
        try {
            RedPlaidApplication app = (RedPlaidApplication) RuntimeEnvironment.getApplication();
            String base = app.getBaseUrl();
            String recipeImage = base + "/images/recipe/710001_large.png";
            ImageView first = new ImageView(app);
            app.getImageCache().loadImage(recipeImage, first, R.drawable.placeholder_small);
            TestSupport.idleUntil(() -> first.getDrawable() instanceof BitmapDrawable, 10000);

            // A list row bound to a chapter, then recycled for that recipe, whose image is at hand,
            // before the chapter's image came: the late chapter image must not replace it.
            ImageView view = new ImageView(app);
            app.getImageCache().loadImage(base + "/images/pack/4101_thumb.png", view, R.drawable.placeholder_small);
            // Issued straight after the thumbnail request, so the thumbnail's load is still
            // pending when the view is rebound.
            app.getImageCache().loadImage(recipeImage, view, R.drawable.placeholder_small);
            // Gives the pending thumbnail load time to finish, so a late result that replaced the
            // recipe image would show in the size check.
            TestSupport.settle(500, 5000);

            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(640, shown.getWidth());
            assertEquals(705, shown.getHeight());
        } finally {
            server.stop();
        }
    }
}
