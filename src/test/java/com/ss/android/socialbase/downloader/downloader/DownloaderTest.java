/*
 * Runs the downloader library against a server started once per test class, covering a full
 * download and the cancel of a failed one. Each test builds a task with the fluent Downloader.with
 * builder and attaches a listener through subThreadListener. It starts the download and waits on a
 * latch that the listener's terminal callback counts down. Steps go into a CopyOnWriteArrayList,
 * since the listener writes them while the test thread later reads them. The task's DownloadInfo
 * is then looked up by the id that download returns and checked for its final status.
 */
package com.ss.android.socialbase.downloader.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Runs once before any test, so the server's URL is set before the first task is built.
     */
    @BeforeClass
    public static void server() {
        // each Robolectric sandbox runs its own server: point the app at this one's
        System.setProperty("eb.server", StandInServer.start());
    }

    @Test
    public void aDownloadWritesItsFileWholeAndTellsItsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "downloads");
        List<String> steps = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        int id = Downloader.with(app)
                .url(StandInServer.url() + "/download/blob.bin?size=200000")
                .name("blob.bin")
                .savePath(dir.getPath())
                .subThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onStart(DownloadInfo info) {
                        steps.add("start");
                    }

                    @Override
                    public void onFirstStart(DownloadInfo info) {
                        steps.add("first start");
                    }

                    @Override
                    public void onProgress(DownloadInfo info) {
                        // Progress fires many times; only its first call is recorded, so the step
                        // list has a fixed length.
                        if (!steps.contains("progress")) {
                            steps.add("progress");
                        }
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        steps.add("success");
                        // Both terminal callbacks release the latch, so a failure ends the wait at
                        // once and appears in the step list instead of as a timeout.
                        done.countDown();
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        steps.add("failed " + e);
                        done.countDown();
                    }
                })
                .download();
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // For a new task, the first-start callback comes before the plain start callback.
        assertEquals(List.of("first start", "start", "progress", "success"), steps);
        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(id);
        assertEquals(DownloadStatus.STATUS_SUCCESSED, info.getStatus());
        // getDownloadProcess is a percentage, so a finished task reads 100.
        assertEquals(100, info.getDownloadProcess());
        byte[] file = Files.readAllBytes(new File(dir, "blob.bin").toPath());
        assertEquals(200000, file.length);
        // The check expects byte i of the body to be i mod 251. For the last index, 199999 - 796 *
        // 251 = 203, which the byte cast turns into -53.
        assertEquals((byte) (199999 % 251), file[199999]);
        // No .tp file may remain beside the finished download.
        assertFalse(new File(dir, "blob.bin.tp").exists());
    }

    @Test
    public void cancellingAFailedDownloadEndsItAndTellsItsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> steps = new CopyOnWriteArrayList<>();
        CountDownLatch failed = new CountDownLatch(1);
        // Port 1 on the local host normally has no listener, so the connection is refused and the
        // task fails quickly.
        int id = Downloader.with(app)
                .url("http://127.0.0.1:1/missing.bin")
                .name("missing.bin")
                .savePath(new File(app.getFilesDir(), "downloads").getPath())
                .subThreadListener(new AbsDownloadListener() {
                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        failed.countDown();
                    }

                    @Override
                    public void onCanceled(DownloadInfo info) {
                        steps.add("canceled");
                    }
                })
                .download();
        assertTrue(failed.await(10, TimeUnit.SECONDS));

        // Cancel is called only after the failure was reported, so it acts on a task already in
        // the failed state.
        Downloader.getInstance(app).cancel(id);

        // There is no wait before this check, so the canceled callback must have run by the time
        // cancel returns.
        assertEquals(List.of("canceled"), steps);
        assertEquals(DownloadStatus.STATUS_CANCELED, Downloader.getInstance(app).getDownloadInfo(id).getStatus());
    }
}
