/*
 * Checks how the download queue handles a job that cannot run yet. With no active network, the job
 * stays queued and a NetworkChangeReceiver is registered until a connectivity broadcast arrives.
 * With no server, the running DownloadTaskService keeps the job at the head and retries it, its
 * retryDelay rising above 3000 ms and returning to 3000 after success. setUp reopens the queue so
 * no earlier job remains, and each test starts a ContentServer only once requests should succeed.
 */
package com.sylatia.redplaid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sylatia.redplaid.RedPlaidApplication;
import com.sylatia.redplaid.TestSupport;
import com.sylatia.redplaid.contentserver.ContentServer;
import com.sylatia.redplaid.greendao.Chapter;
import com.sylatia.redplaid.greendao.DaoSession;
import com.sylatia.redplaid.greendao.DatabaseManager;
import com.sylatia.redplaid.greendao.Queries;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The download service's rules: it waits for a network, retries a failing job, and removes a job only once done. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    private ContentServer server;
    private RedPlaidApplication app;
    private DaoSession session;

    @Before
    public void setUp() throws Exception {
        // Reopened before anything else, so the queue starts empty for this test.
        TestSupport.reopenDownloadQueue();
        app = (RedPlaidApplication) RuntimeEnvironment.getApplication();
        session = DatabaseManager.INSTANCE.getDaoSession();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        DownloadJob.appContext = null;
    }

    @Test
    public void jobWaitsForNetworkAndRunsWhenItReturns() throws Exception {
        server = TestSupport.startServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the device appear offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        enqueuePackJob("4101");
        TestSupport.idleUntil(this::waitsForNetwork, 5000);
        TestSupport.settle(500, 5000);
        // Still queued, and nothing downloaded while offline.
        assertEquals(1, DownloadQueueManager.INSTANCE.queue.size());
        assertEquals(0, recipesOf("4101"));
        // A second job queued while offline waits on the same receiver.
        DownloadQueueManager.INSTANCE.enqueue(app, new DownloadJob(app, Queries.findChapterById(session, "4101"), false, false));
        TestSupport.settle(500, 5000);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network alone changes nothing; the connectivity broadcast is what reaches
        // the receiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both queued jobs run: the chapter ends with its three recipes and the queue is empty.
        TestSupport.idleUntil(() -> recipesOf("4101") == 3 && DownloadQueueManager.INSTANCE.queue.size() == 0, 10000);
        // The receiver is unregistered once the queue has run.
        assertFalse(waitsForNetwork());
    }

    @Test
    public void failingJobStaysAtHeadAndIsRetriedUntilItSucceeds() throws Exception {
        // No server yet: the request is refused.
        enqueuePackJob("4101");
        TestSupport.idleUntil(() -> {
            DownloadTaskService running = TestSupport.startedService(DownloadTaskService.class);
            // retryDelay is 3000 after success, as asserted below, so a value above it means the
            // job has failed and been rescheduled.
            return running != null && running.retryDelay > 3000;
        }, 20000);
        DownloadTaskService service = TestSupport.startedService(DownloadTaskService.class);
        assertEquals(1, DownloadQueueManager.INSTANCE.queue.size());
        assertEquals(0, recipesOf("4101"));

        server = TestSupport.startServer();
        // The pending retry is due within the last delay; the looper's clock is moved on to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.retryDelay));
        // The service stops itself once its queue is empty.
        TestSupport.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 10000);
        assertEquals(3, recipesOf("4101"));
        assertEquals(0, DownloadQueueManager.INSTANCE.queue.size());
        // The delay is back at 3000 after the successful run.
        assertEquals(3000, service.retryDelay);
    }

    private void enqueuePackJob(String chapterId) {
        // The same bare, unowned row that ContentSyncTest's storeChapter builds, inserted before
        // the job so the job has a row id to work with.
        Chapter chapter = new Chapter();
        chapter.setChapterId(chapterId);
        chapter.setDownloaded(false);
        chapter.setHidden(false);
        chapter.setPurchased(false);
        chapter.setVersion(0);
        session.insert(chapter);
        DownloadQueueManager.INSTANCE.enqueue(app, new DownloadJob(app, chapter, false, false));
    }

    private boolean waitsForNetwork() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Matched by type, because the receiver is registered by the queue and not by the
            // test.
            if (wrapper.broadcastReceiver instanceof NetworkChangeReceiver) {
                return true;
            }
        }
        return false;
    }

    private int recipesOf(String chapterId) {
        Chapter chapter = Queries.findChapterById(session, chapterId);
        return chapter == null ? 0 : session.getRecipeDao().queryByChapterId(chapter.getId()).size();
    }
}
