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

    private static Application servicesApp;
    private static final Map<String, Service> services = new HashMap<String, Service>();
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
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, service);
            }
            service.onStartCommand(intent, 0, ++startId);
        }
        for (Map.Entry<String, Service> entry : new HashMap<String, Service>(services).entrySet()) {
            if (shadowOf(entry.getValue()).isStoppedBySelf()) {
                entry.getValue().onDestroy();
                services.remove(entry.getKey());
            }
        }
    }

    /** Starts the content server stand-in at the port that redplaid.url in config.properties names. */
    public static ContentServer startServer() throws IOException {
        Properties props = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config.properties")) {
            props.load(in);
        }
        ContentServer server = new ContentServer(URI.create(props.getProperty("redplaid.url")).getPort());
        server.start();
        return server;
    }

    private static long lastTick;

    /**
     * The download queue is a process-wide singleton; Robolectric gives every test a new app and
     * files folder in the same process, so a test that downloads opens the queue anew in its own.
     */
    public static void reopenDownloadQueue() throws Exception {
        java.lang.reflect.Field ready = DownloadQueueManager.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.setBoolean(DownloadQueueManager.INSTANCE, false);
        DownloadQueueManager.INSTANCE.startQueue(RuntimeEnvironment.getApplication());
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
        long passed = Math.max(0, Math.min(1000, now - lastTick));
        lastTick = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed));
    }

    /** Runs the main looper until the condition holds, or fails after maxMillis. */
    public static void idleUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (true) {
            tick();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + maxMillis + " ms");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until nothing has been posted to it for quietMillis, within maxMillis. */
    public static void settle(long quietMillis, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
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
}
