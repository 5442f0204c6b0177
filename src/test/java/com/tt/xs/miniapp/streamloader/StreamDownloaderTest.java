package com.tt.xs.miniapp.streamloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import standin.routes.MiniappRoutes;

/** A package streams once per app, resumes from what is on disk, and its files can be read as they come. */
@RunWith(RobolectricTestRunner.class)
public class StreamDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Each instance's latch opens once, on the first of onSuccess or onFailure; the tests wait on
     * it for at most ten seconds.
     */
    static class Done implements StreamCallback {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile String failure;
        volatile int files;
        volatile CountDownLatch hold;

        @Override
        public void onStart() {
            // With a hold set, the download's thread blocks here for up to ten seconds, so the
            // task is still running when the test makes its further calls.
            try {
                if (hold != null) {
                    hold.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
                // the test's own timeouts report it
            }
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onFileReady(String appId, String filePath, String hash) {
            files++;
        }

        @Override
        public void onSuccess() {
            latch.countDown();
        }

        @Override
        public void onFailure(String errMsg) {
            failure = errMsg;
            latch.countDown();
        }
    }

    @Test
    public void resumesFromTheBytesOnDiskAndSharesOneTaskPerApp() throws Exception {
        MiniAppManager.init(RuntimeEnvironment.getApplication(), null);
        String appId = "tt_eb_reading_game";
        byte[] whole = MiniappRoutes.pack(MiniappRoutes.files(appId));
        File target = tmp.newFile("game.ttpkg.tmp");
        // Only the first 40 bytes are on disk; the file must end equal to the whole package, so
        // the download has to continue after them without restarting or repeating them.
        Files.write(target.toPath(), Arrays.copyOf(whole, 40));
        MiniAppContext context = new MiniAppContext();
        AppInfoEntity appInfo = context.getAppInfo();
        appInfo.appId = appId;
        String url = StandInServer.url() + "/miniapp/package?app_id=" + appId;

        Done first = new Done();
        Done second = new Done();
        StreamDownloader.startDownload(context, appInfo, target, url, first);
        StreamDownloadTask task = StreamDownloader.downloaders.get(appId);
        StreamDownloader.startDownload(context, appInfo, target, url, second);
        // The second call must not put another task in place of the first: the map holds either
        // that same task or nothing, the latter when the first already finished and was removed
        // between the lookups.
        assertTrue(task == null || task == StreamDownloader.downloaders.get(appId)
                || StreamDownloader.downloaders.get(appId) == null);
        long until = System.currentTimeMillis() + 10000;
        // The reader is polled every 5 ms for up to ten seconds, so the file below is read while
        // the download may still be running.
        while (context.getStreamLoader().getReader() == null && System.currentTimeMillis() < until) {
            Thread.sleep(5);
        }
        byte[] level = context.getStreamLoader().loadBytes("./res/level1.json");

        assertTrue(first.latch.await(10, TimeUnit.SECONDS));
        assertTrue(second.latch.await(10, TimeUnit.SECONDS));
        assertNull(first.failure);
        assertEquals(3, first.files);
        assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
        assertEquals("{\"level\":1,\"sentences\":[\"I see a cat.\",\"The cat is red.\"]}",
                new String(level, StandardCharsets.UTF_8));
        assertNull(StreamDownloader.downloaders.get(appId));
    }

    @Test
    public void aDownloadStartedWhileTheLastEndsStaysShared() throws Exception {
        MiniAppManager.init(RuntimeEnvironment.getApplication(), null);
        MiniAppContext context = new MiniAppContext();
        AppInfoEntity appInfo = context.getAppInfo();
        appInfo.appId = "tt_shared_download"; // its own key in the shared map
        String url = StandInServer.url() + "/miniapp/package?app_id=tt_eb_reading_game";
        File again = tmp.newFile("again.tmp");
        Done first = new Done();
        // Holding first in onStart keeps the task alive while second and third are started for the
        // same app id.
        first.hold = new CountDownLatch(1);
        Done next = new Done();
        next.hold = new CountDownLatch(1);
        StreamDownloadTask[] seen = new StreamDownloadTask[1];
        // Starting a download from inside a success callback, while the finishing task is still
        // calling back, is the case under test; next's hold keeps that new task running.
        Done second = new Done() {
            @Override
            public void onSuccess() {
                StreamDownloader.startDownload(context, appInfo, again, url, next);
                super.onSuccess();
            }
        };
        Done third = new Done() {
            @Override
            public void onSuccess() {
                // on the thread that put the next task, after the second wrapper's cleanup
                seen[0] = StreamDownloader.downloaders.get(appInfo.appId);
                super.onSuccess();
            }
        };
        StreamDownloader.startDownload(context, appInfo, tmp.newFile("first.tmp"), url, first);
        StreamDownloader.startDownload(context, appInfo, tmp.newFile("second.tmp"), url, second);
        StreamDownloader.startDownload(context, appInfo, tmp.newFile("third.tmp"), url, third);
        first.hold.countDown();
        assertTrue(third.latch.await(10, TimeUnit.SECONDS));
        next.hold.countDown();
        assertTrue(next.latch.await(10, TimeUnit.SECONDS));
        // The entry seen from third's callback must be non-null: the finishing task's cleanup may
        // not remove the task started during its own callbacks.
        assertNotNull(seen[0]);
    }

    @Test
    public void aBrokenPackageFailsTheDownload() throws Exception {
        MiniAppManager.init(RuntimeEnvironment.getApplication(), null);
        MiniAppContext context = new MiniAppContext();
        context.getAppInfo().appId = "tt_no_such_game";
        Done done = new Done();
        StreamDownloader.startDownload(context, context.getAppInfo(), tmp.newFile("none.tmp"),
                StandInServer.url() + "/miniapp/package?app_id=tt_no_such_game", done);
        assertTrue(done.latch.await(10, TimeUnit.SECONDS));
        // The failure text is the message, so a missing failure shows as "null".
        assertTrue(String.valueOf(done.failure), done.failure != null);
    }
}
