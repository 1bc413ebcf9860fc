/*
 * Runs the app from a cold launch under Robolectric with real drawing, against the local content
 * server. It prints the visible texts and writes the decor view to a PNG. TestSupport supplies the
 * server, the looper ticking and the service hosting that keep the app's background work moving.
 */
package com.sylatia.redplaid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatia.redplaid.contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does what Android does to launch the app, lets its background work settle,
 * prints the visible screen and saves a picture of it. It asserts nothing and is not part of the
 * test run (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before launch so the app's first requests reach it; stopped in finally so its
        // port is freed even when launch fails.
        ContentServer server = TestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The manifest's launcher intent picks the activity, so no activity class is named
            // here; with no launcher activity, launch is null and the next line fails.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, and makes it visible.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Waits until the main looper has had no work for 5 s, for at most 2 minutes; settle
            // returns without failing when time runs out.
            TestSupport.settle(5000, 120000);

            View root = activity.getWindow().getDecorView();
            System.out.println("Activity: " + activity.getClass().getName());
            System.out.println("Title: " + activity.getTitle());
            printTexts(root, "");
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative path, resolved against the working directory of the test run.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first, two more spaces per level. A view that is not shown is skipped with its whole
     * subtree, and empty texts print nothing.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
