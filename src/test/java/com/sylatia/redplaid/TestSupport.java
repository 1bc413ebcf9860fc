/*
 * Test helpers that do under Robolectric what the device or platform would do for the app. They
 * host started services, advance the main looper by real elapsed time, reset process-wide
 * singletons and preference caches between tests, and start the content server. idleUntil and
 * settle drive tick and runStartedServices in a loop with short sleeps, so work done on background
 * threads can post back to the main looper. State is static and shared across all tests in the
 * process.
 */
package com.sylatia.redplaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.network.DownloadQueueManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the tests and the start: the content server on the configured port, and the looper. */
public final class TestSupport {

    /**
     * The app the services map belongs to; Robolectric gives each test a new application, and
     * services of an earlier one are dropped.
     */
    private static Application servicesApp;
    private static final Map<String, Service> services = new HashMap<String, Service>();
    /**
     * The start id last delivered to each service, by class name.
     */
    private static final Map<String, Integer> lastStartIds = new HashMap<String, Integer>();
    /**
     * Never reset, so start ids keep rising across tests in the same process.
     */
    private static int startId;

    private TestSupport() {
    }

    /**
     * Does the host's part for started services: each startService intent reaches its service's
     * onStartCommand, creating the service first, and a service that stopped itself is destroyed.
     */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            servicesApp = app;
            services.clear();
        }
        Intent intent;
        // Drains every pending startService intent, including ones a service starts from its own
        // onStartCommand during this loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                try {
                    // A service is created once, with the first intent that reaches it; later
                    // intents go to the same instance.
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, service);
            }
            // Each delivery gets a new, higher start id.
            service.onStartCommand(intent, 0, ++startId);
            lastStartIds.put(name, startId);
        }
        // Iterates over a copy, because stopped services are removed from the map inside the loop.
        for (Map.Entry<String, Service> entry : new HashMap<String, Service>(services).entrySet()) {
            // stopSelf(startId) stops the service only when no later start has reached it.
            org.robolectric.shadows.ShadowService shadow = shadowOf(entry.getValue());
            // Either stop call may have recorded the id, so the larger is taken.
            int stopId = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
            // An id of zero or less stops the service outright; otherwise it stops only if the id
            // matches the last start delivered. Example: started with ids 4 and 5, stopSelf(4)
            // keeps it running, and stopSelf(5) destroys it.
            if (shadow.isStoppedBySelf() && (stopId <= 0 || stopId == lastStartIds.get(entry.getKey()))) {
                entry.getValue().onDestroy();
                services.remove(entry.getKey());
            }
        }
    }

    /** Starts the content server stand-in at the port that redplaid.url in config.properties names. */
    public static ContentServer startServer() throws IOException {
        // The port comes from the app's own configured URL, so the app and the server agree on it.
        Properties props = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config.properties")) {
            props.load(in);
        }
        ContentServer server = new ContentServer(URI.create(props.getProperty("redplaid.url")).getPort());
        server.start();
        return server;
    }

    /**
     * Starts at 0, so the first tick sees a huge gap and is capped at one second.
     */
    private static long lastTick;

    /**
     * The download queue is a process-wide singleton; Robolectric gives every test a new app and
     * files folder in the same process, so a test that downloads opens the queue anew in its own.
     */
    public static void reopenDownloadQueue() throws Exception {
        // ready is cleared before startQueue, so the wait below cannot pass on the true left by an
        // earlier test.
        java.lang.reflect.Field ready = DownloadQueueManager.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.setBoolean(DownloadQueueManager.INSTANCE, false);
        DownloadQueueManager.INSTANCE.startQueue(RuntimeEnvironment.getApplication());
        // Waits up to 10 s, ticking the looper and hosting services, for the queue to report ready
        // again.
        idleUntil(() -> {
            try {
                return ready.getBoolean(DownloadQueueManager.INSTANCE);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    /**
     * Runs what is due on the main looper, with the looper's clock moved on by the real time passed
     * since the last call (at most a second), as time passes on a device.
     */
    public static void tick() {
        long now = System.currentTimeMillis();
        // Example: 250 ms since the last call advances the looper 250 ms, a 3 s gap advances it
        // 1000 ms, and a clock going backwards advances it 0.
        long passed = Math.max(0, Math.min(1000, now - lastTick));
        lastTick = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed));
    }

    /** Runs the main looper until the condition holds, or fails after maxMillis. */
    public static void idleUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            // The looper is ticked and services run before each check, so the condition is always
            // tested after at least one round of work.
            tick();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds on the last round still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + maxMillis + " ms");
            }
            // The short sleep lets background threads run and post their results.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until nothing has been posted to it for quietMillis, within maxMillis. */
    public static void settle(long quietMillis, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // Reset whenever the looper has work waiting, so the quiet period must be unbroken.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // Example: with quietMillis 5000, the looper must be idle at every check for 5 s
                // in a row; any pending work starts the count again.
                if (System.currentTimeMillis() - quietSince >= quietMillis) {
                    return;
                }
            } else {
                quietSince = System.currentTimeMillis();
            }
            tick();
            Thread.sleep(20);
        }
    }

    /**
     * SharedPrefsOpener caches each preferences file process-wide, so a test would see the request
     * throttle times and settings of an earlier test's app; this drops that cache.
     */
    public static void clearPreferencesCache() throws Exception {
        // The opener's private static prefsCache map is reached by reflection and emptied in
        // place.
        java.lang.reflect.Field cache = com.tellelio.detools.prefs.SharedPrefsOpener.class.getDeclaredField("prefsCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The live instance of a started service that runStartedServices created, or null. */
    public static <T extends Service> T startedService(Class<T> type) {
        // Null when the service was never started through runStartedServices or has since stopped
        // itself and been destroyed.
        return type.cast(services.get(type.getName()));
    }

    /**
     * The app's preferences (Prefs, and the request throttle) are opened once per process and kept
     * in a static cache, so an earlier test's values (billing type, first sync done, throttled
     * chapter list) would outlive it: a test that starts from a fresh install empties them first.
     */
    public static void clearPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        // Both files are named by the package name plus a suffix; commit writes synchronously, so
        // they are empty when this returns.
        for (String suffix : new String[] {".config.app", ".config.throttle"}) {
            com.tellelio.detools.prefs.SharedPrefsOpener.openPreferences(app, app.getPackageName() + suffix)
                    .edit().clear().commit();
        }
    }

    /** A fresh install's preferences and download queue, with the content server started. */
    public static ContentServer freshInstallWithServer() throws Exception {
        // Preferences are cleared before the server starts, and the queue is reopened last, after
        // the server is listening.
        clearPreferences();
        ContentServer server = startServer();
        reopenDownloadQueue();
        return server;
    }

    /** Runs the app's chapter list sync (as BaseActivity starts it) until it has finished. */
    public static void syncChapters() throws InterruptedException {
        RedPlaidApplication app = (RedPlaidApplication) RuntimeEnvironment.getApplication();
        // A one-element array, so the callback can set a flag that the lambda below reads, since
        // both can capture only effectively final locals.
        final boolean[] done = new boolean[1];
        new com.sylatia.redplaid.network.requests.ChaptersRequest(app, app).fetchChapters(false,
                new com.sylatia.redplaid.network.requests.ChaptersCallback() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError() {
                        // The error is thrown wherever the callback runs, which may not be inside
                        // idleUntil; the wait then ends only by its timeout.
                        throw new AssertionError("chapter sync failed");
                    }
                });
        // Waits at most 20 s for onSuccess.
        idleUntil(() -> done[0], 20000);
    }
}
