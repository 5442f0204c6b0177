/*
 * Checks the crash SDK's uploads against routes on the server that StandInServer.start launches:
 * an uncaught exception from a worker thread, an ensureNotReachHere report, and a crash held until
 * a device id is set. crashIn raises the crash, and waitForLast polls a route's report list for a
 * given count. Each test takes the list size first, so it counts only its own reports. Params
 * hands m_2.a fixed values, with a device id that can be null.
 */
package com.bytedance.crash.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.crash.Npth;
import com.bytedance.crash.d_2;
import com.bytedance.crash.f_2;
import com.bytedance.crash.m_2;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.dallaren.android.eb.launcher.Agreement;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.routes.SdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {
    static final String CRASH = "/monitor/collect/c/crash";
    private static final String EXCEPTION = "/monitor/collect/c/exception";

    /** The app's params, as its provider hands them to the crash SDK. */
    public static final class Params implements f_2 {
        /**
         * Volatile, so a value set by one thread is seen by any thread that reads it through
         * getDeviceId.
         */
        volatile String deviceId;

        public Params(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public Map<String, Integer> mF() {
            return Collections.singletonMap("game", 3);
        }

        @Override
        public List<String> mG() {
            return Collections.emptyList();
        }

        @Override
        public long getUserId() {
            return 77;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public String getSessionId() {
            return "session-1";
        }

        @Override
        public Map<String, Object> getCommonParams() {
            return Collections.singletonMap("aid", 1234);
        }
    }

    private Application app;

    @BeforeClass
    public static void server() {
        // each Robolectric sandbox runs its own server: point the app at this one's
        System.setProperty("eb.server", StandInServer.start());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private static JsonObject crashIn(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            // Not caught, so the exception ends the thread through its uncaught-exception path,
            // which the test expects the SDK to report.
            throw new IllegalStateException(message);
        }, "worker");
        thread.start();
        // Joined so the crash has happened before the route is read; the upload may still be in
        // flight, so callers that need it use waitForLast.
        thread.join();
        List<JsonObject> reports = SdkRoutes.reports(CRASH);
        // Returns the newest report, or null when none has arrived; the tests ignore the value.
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    private static JsonObject waitForLast(String path, int count) throws InterruptedException {
        List<JsonObject> reports = SdkRoutes.reports(path);
        // Up to 500 polls, 10 ms apart (about five seconds), on the same list object, stopping
        // once count reports are there. With before at 2 and count 3, it returns reports.get(2).
        for (int i = 0; i < 500 && reports.size() < count; i++) {
            Thread.sleep(10);
        }
        // Exactly count, so an extra upload fails the test just as a missing one does.
        assertEquals(count, reports.size());
        return reports.get(count - 1);
    }

    @Test
    public void aCrashIsUploadedWithTheAppsParams() throws Exception {
        // the start set the crash SDK up with the app's params (AllProcessAttachBaseInitTask);
        // past the agreement the device gets its id
        Agreement.INSTANCE.accept();
        String deviceId = waitForDeviceId();
        int before = SdkRoutes.reports(CRASH).size();

        crashIn("boom in a worker");

        JsonObject report = waitForLast(CRASH, before + 1);
        JsonObject data = report.getAsJsonObject("data");
        JsonObject header = report.getAsJsonObject("header");
        assertEquals("worker", data.get("crash_thread_name").getAsString());
        assertTrue(data.get("stack").getAsString().contains("boom in a worker"));
        // The header's aid and device id must match the app's own config and the id
        // waitForDeviceId returned.
        assertEquals(AppConfigDelegate.INSTANCE.getAid(), header.get("aid").getAsInt());
        assertEquals(deviceId, header.get("device_id").getAsString());
    }

    private static String waitForDeviceId() throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, then returns whatever id is there, even an empty
        // one.
        for (int i = 0; i < 1000 && AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()); i++) {
            Thread.sleep(10);
        }
        return AppLog.getServerDeviceId();
    }

    @Test
    public void anEnsureReportCarriesItsDataToTheExceptionCollector() throws Exception {
        m_2.a(app, new Params("4001"), true, true, false);
        int before = SdkRoutes.reports(EXCEPTION).size();

        d_2.ensureNotReachHere(new IllegalArgumentException("bad state"), "unzip failed", Collections.singletonMap("url", "a.zip"));

        JsonObject data = waitForLast(EXCEPTION, before + 1).getAsJsonObject("data");
        assertEquals("ensure", data.get("crash_type").getAsString());
        assertEquals("unzip failed", data.get("message").getAsString());
        assertEquals("a.zip", data.getAsJsonObject("custom").get("url").getAsString());
    }

    @Test
    public void aCrashWithoutDeviceIdWaitsUntilTheIdArrives() throws Exception {
        // Params carries a null device id and the core's id is cleared too, so neither source
        // offers one when the crash happens.
        m_2.a(app, new Params(null), true, false, false);
        Npth.getCore().setDeviceId(null);
        int before = SdkRoutes.reports(CRASH).size();

        crashIn("boom before registration");
        // Read straight after the join: no report may have gone out while the device id is
        // missing.
        assertEquals(before, SdkRoutes.reports(CRASH).size());

        Npth.getCore().setDeviceId("4002");
        // Setting the id must release the held crash, which then carries "4002" in its header.
        JsonObject header = waitForLast(CRASH, before + 1).getAsJsonObject("header");
        assertEquals("4002", header.get("device_id").getAsString());
    }
}
