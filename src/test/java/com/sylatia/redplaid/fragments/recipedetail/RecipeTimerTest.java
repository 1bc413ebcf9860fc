/*
 * Drives the recipe screen's timer from start to finish under Robolectric. Each test opens a
 * downloaded recipe and sets minutes in the setTimer dialog through startTimer. It then checks
 * TimerService's static flags, the ongoing notification, the alarm scheduled with AlarmManager and
 * the dialogs that follow. The main looper's clock is moved with idleFor, so remaining and trigger
 * times can be compared against SystemClock.elapsedRealtime. tearDown resets TimerService's
 * statics by reflection, so a timer left running or paused cannot carry over into the next test.
 */
package com.sylatia.redplaid.fragments.recipedetail;

import static com.sylatia.redplaid.activities.RecipeScreen.dialog;
import static com.sylatia.redplaid.activities.RecipeScreen.open;
import static com.sylatia.redplaid.activities.RecipeScreen.openDownloaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sylatia.redplaid.R;
import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.activities.RecipeDetailActivity;
import com.sylatia.redplaid.activities.RecipeScreen;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.Recipe;
import com.sylatia.redplaid.services.TimerService;
import com.sylatia.redplaid.utils.image.ImageCache;
import com.sylatia.redplaid.utils.image.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The recipe screen's cooking timer: set from its menu item, run by TimerService, ended by its alarm. */
@RunWith(RobolectricTestRunner.class)
public class RecipeTimerTest {

    /**
     * Returned by TestSupport.freshInstallWithServer in setUp and stopped in tearDown, so each
     * test gets its own instance.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshInstallWithServer();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the screens that open and openDownloaded left behind, before the server and the
        // timer state are torn down.
        RecipeScreen.closeAll();
        server.stop();
        // TimerService keeps its state in statics, which outlive the test's application.
        for (String name : new String[]{"running", "paused", "minutes", "hours", "pausedRemaining"}) {
            Field field = TimerService.class.getDeclaredField(name);
            field.setAccessible(true);
            Class<?> type = field.getType();
            // Each field is set to its type's zero: false for a boolean and 0 for an int. The
            // fallback 0L fits only a long or wider field, and Field.set throws
            // IllegalArgumentException for any other type.
            field.set(null, type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : (Object) 0L);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startedTimerExpiresIntoTheDialog() throws Exception {
        // The recipe's large image, as its image host would give it (that host is not here): the
        // screen's own SaveThumbnailTask writes it to the file that the timer's tasks decode.
        Field cacheField = ImageLoader.class.getDeclaredField("imageCache");
        // The cache field and its addBitmap method are reached through reflection with
        // setAccessible, so the bitmap is seeded straight into the application's cache.
        cacheField.setAccessible(true);
        Method addBitmap = ImageCache.class.getDeclaredMethod("addBitmap", String.class, Bitmap.class);
        addBitmap.setAccessible(true);
        ImageLoader loader = ((RedPlaidApplication) RuntimeEnvironment.getApplication()).getImageCache();
        // The cache key is the URL that getLargeImageUrl gives for a Recipe carrying only id
        // 710001.
        Recipe recipe = new Recipe();
        recipe.setRecipeId("710001");
        // Only the bitmap's presence under that key matters, so a blank 64×64 ARGB_8888 image is
        // enough.
        addBitmap.invoke(cacheField.get(loader), recipe.getLargeImageUrl(),
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        TestSupport.idleUntil(() -> TimerService.thumbnailFile(activity).exists(), 10000);
        // One minute, which the alarm check below expects as about 60000 ms ahead.
        startTimer(activity, 1);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Notification 10 is posted asynchronously, so the test polls for it before reading its
        // text.
        TestSupport.idleUntil(() -> notifications.getNotification(10) != null, 5000);
        assertTrue(notifications.getNotification(10).extras.getCharSequence(Notification.EXTRA_TEXT)
                .toString().endsWith(" remaining"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The alarm is an elapsed-realtime one, so its distance from now must be 60000 ms within
        // 1000 ms. For example, a trigger 59800 ms ahead passes.
        assertEquals(60000, alarm.triggerAtTime - SystemClock.elapsedRealtime(), 1000);
        // A full minute passes on the looper's clock before fireAlarm delivers the alarm by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        alarms.fireAlarm(alarm);
        // A one-element array lets the lambda keep the intent it finds, because a captured local
        // must be effectively final.
        Intent[] expired = new Intent[1];
        TestSupport.idleUntil(() -> (expired[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 10000);
        // On expiry the running flag clears and notification 10 is replaced by notification 11.
        assertFalse(TimerService.isRunning());
        assertNull(notifications.getNotification(10));
        assertEquals("Your timer is done.",
                notifications.getNotification(11).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Reopening the screen from the expired intent shows the timerExpired dialog on the same
        // recipe, as the action bar title confirms.
        RecipeDetailActivity alarmed = open(expired[0]);
        AlertDialog done = (AlertDialog) dialog(alarmed, "timerExpired");
        assertEquals("Time's up!", ((TextView) done.findViewById(R.id.timer_expired)).getText().toString());
        assertEquals("Lemon Garlic Spaghetti", alarmed.getActionBar().getTitle().toString());
        // Dismissing with the positive button must also cancel notification 11; tick lets the
        // posted work run first.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.tick();
        assertNull(notifications.getNotification(11));

        // Closed with Back, the alarm stops as well, and the dialog is gone.
        RecipeDetailActivity again = open(expired[0]);
        // The player is taken from the fragment before Back, because the fragment is removed
        // afterwards.
        MediaPlayer sound = ((TimerExpiredDialogFragment) again.getSupportFragmentManager()
                .findFragmentByTag("timerExpired")).mediaPlayer;
        dialog(again, "timerExpired").onBackPressed();
        TestSupport.tick();
        assertFalse(shadowOf((Vibrator) again.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // END is the state ShadowMediaPlayer reports after release, so the player was released and
        // not only stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("timerExpired"));
    }

    @Test
    public void timerRefusesNoTimeAndPausesResumesAndResets() throws Exception {
        RecipeDetailActivity activity = openDownloaded("Lemon Garlic Spaghetti");
        // Zero minutes must be refused with a toast and must not start TimerService.
        startTimer(activity, 0);
        assertEquals("Set a time first.", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.startedService(TimerService.class));

        startTimer(activity, 2);
        // Robolectric connects bindService only to a binder registered for the component, so the
        // started service's own onBind result is registered here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, TimerService.class),
                TestSupport.startedService(TimerService.class).onBind(null));
        // With a timer running, the same menu item opens the timerDetail dialog instead of
        // setTimer.
        shadowOf(activity).clickMenuItem(3);
        TestSupport.tick();
        AlertDialog detail = (AlertDialog) dialog(activity, "timerDetail");
        // Thirty seconds pass on the looper's clock, which leaves 90 s of the two minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        Button toggle = detail.getButton(DialogInterface.BUTTON_POSITIVE);
        // Pausing clears the running flag, sets paused, relabels the button and cancels the alarm.
        toggle.performClick();
        TestSupport.idleUntil(() -> !TimerService.isRunning(), 5000);
        assertTrue(TimerService.isPaused());
        assertEquals("Resume", toggle.getText().toString());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        toggle.performClick();
        TestSupport.idleUntil(TimerService::isRunning, 5000);
        assertEquals("Pause", toggle.getText().toString());
        // The 90 s left at the pause, less the few the looper's clock has run since.
        assertEquals(90000, alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime(), 5000);

        // The negative button resets the timer. It stops, its alarm is removed, and setTimer
        // reopens holding the earlier 2 minutes.
        detail.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> !TimerService.isRunning(), 5000);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        AlertDialog setAgain = (AlertDialog) dialog(activity, "setTimer");
        assertEquals(2, ((NumberPicker) setAgain.findViewById(R.id.minute_picker)).getValue());
    }

    /** Sets the minutes in the timer item's dialog and starts it, as the user does. */
    private static void startTimer(RecipeDetailActivity activity, int minutes) throws InterruptedException {
        // The timer's menu item; tick runs the posted work that shows its dialog.
        shadowOf(activity).clickMenuItem(3);
        TestSupport.tick();
        AlertDialog setTimer = (AlertDialog) dialog(activity, "setTimer");
        ((NumberPicker) setTimer.findViewById(R.id.minute_picker)).setValue(minutes);
        setTimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // For zero minutes the service never runs, so the wait ends at once instead of running out
        // its 5000 ms.
        TestSupport.idleUntil(() -> minutes == 0 || TimerService.isRunning(), 5000);
    }
}
