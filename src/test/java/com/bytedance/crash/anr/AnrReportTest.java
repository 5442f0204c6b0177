/*
 * Runs the app's crash SDK under Robolectric to check ANR reporting and the main looper's message
 * history. NotResponding shadows ActivityManager so the system lists this process as not
 * responding. The first test waits for a device id, advances the clock, runs the monitor's check
 * once and reads the new upload from the server route. finishMessages resets MessageQueueMonitor's
 * static ring and feeds finish lines through LooperMonitor, so each history test calls it before
 * reading records. SceneState is static as well, and tests clear the fields they assert on.
 */
package com.bytedance.crash.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;
import android.os.SystemClock;

import com.bytedance.crash.config.LooperMonitor;
import com.bytedance.crash.scene.SceneEntry;
import com.dallaren.android.eb.launcher.Agreement;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.AppLog;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;
import standin.routes.SdkRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrReportTest.NotResponding.class)
public class AnrReportTest {
    /** The system reports this process as not responding. */
    @Implements(ActivityManager.class)
    public static class NotResponding extends ShadowActivityManager {
        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
            info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
            // Uses the running process's pid; the reason and tag set below are what the uploaded
            // report is expected to carry.
            info.pid = Process.myPid();
            info.processName = "com.dallaren.android.eb";
            info.tag = "com.dallaren.android.eb/.MainActivity";
            info.shortMsg = "Input dispatching timed out";
            return Collections.singletonList(info);
        }
    }

    @BeforeClass
    public static void server() {
        // each Robolectric sandbox runs its own server: point the app at this one's
        System.setProperty("eb.server", StandInServer.start());
    }

    @Test
    public void anAnrTheSystemReportsIsUploadedWithItsReasonAndMainStack() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the start set the crash SDK up with ANR monitoring and the app's params; past the
        // agreement the device gets its id
        Agreement.INSTANCE.accept();
        // Polls at most 1000 times, 10 ms apart (about ten seconds), until AppLog has a server
        // device id; the header check at the end needs it.
        for (int i = 0; i < 1000 && AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()); i++) {
            Thread.sleep(10);
        }
        // Kept and read again after check: the assertion below expects this same list to have
        // grown, not a fresh copy.
        List<JsonObject> reports = SdkRoutes.reports("/monitor/collect/c/crash");
        int before = reports.size();
        // the device has been up a while (the reporter looks at most every five seconds)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        // No wait follows, so the test expects check to have built and sent the report before it
        // returns.
        AnrManager.getInstance(app).getMonitor().check();

        assertEquals(before + 1, reports.size());
        JsonObject data = reports.get(before).getAsJsonObject("data");
        assertEquals("anr", data.get("crash_type").getAsString());
        assertEquals("Input dispatching timed out", data.getAsJsonObject("anr_data").get("anr_reason").getAsString());
        assertEquals("com.dallaren.android.eb/.MainActivity", data.getAsJsonObject("anr_data").get("anr_tag").getAsString());
        assertTrue(data.getAsJsonObject("main_stack").has("mainStackFromTrace"));
        assertEquals(AppLog.getServerDeviceId(), reports.get(before).getAsJsonObject("header").get("device_id").getAsString());
    }

    /** The main looper finishes a message after each of these times (ms), one tick apart, into a ring of three. */
    private static void finishMessages(long... durations) {
        // The ring is cut to three slots and all its static state is reset, so records and ticks
        // from earlier tests don't leak in.
        MessageQueueMonitor.maxRecords = 3;
        MessageQueueMonitor.records = new ArrayList<>();
        MessageQueueMonitor.recordIndex = -1;
        MessageQueueMonitor.lastTick = MessageQueueMonitor.currentTick = 0;
        // The last update time is now, so the first clock advance below is what the first message
        // took. With (2000, 10, 1500) the first record is expected to last 2000 ms.
        MessageQueueMonitor.sLastUpdateTime = SystemClock.uptimeMillis();
        for (int i = 0; i < durations.length; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(durations[i]));
            MessageQueueMonitor.currentTick++;
            // The text begins like the line Android's Looper logs after dispatching a message; i +
            // 1 tells the records apart.
            LooperMonitor.getInstance().println("<<<<< Finished " + (i + 1));
        }
    }

    @Test
    public void aWrappedHistoryGoesOldestFirst() throws Exception {
        Agreement.INSTANCE.accept();
        // Five messages go into three slots. After wrapping, the ring holds 3, 4 and 5, and the
        // history must list them oldest first.
        finishMessages(10, 10, 10, 10, 10);

        JSONArray history = MessageQueueMonitor.getRecordsJson();

        List<String> messages = new ArrayList<>();
        for (int i = 0; i < history.length(); i++) {
            messages.add(history.getJSONObject(i).getString("msg"));
        }
        assertEquals(Arrays.asList("<<<<< Finished 3", "<<<<< Finished 4", "<<<<< Finished 5"), messages);
    }

    @Test
    public void theSceneKeepsEachLongMessageOnce() {
        Agreement.INSTANCE.accept();
        finishMessages(2000, 10, 1500);
        // Cleared so that the entries checked next come only from this getRecordsJson call.
        SceneState.entries = null;

        MessageQueueMonitor.getRecordsJson();

        List<Long> durations = new ArrayList<>();
        for (SceneEntry entry : SceneState.entries) {
            durations.add(entry.mDuration);
        }
        // The 10 ms message is expected to be left out, and each long one to appear once, in
        // finishing order.
        assertEquals(Arrays.asList(2000L, 1500L), durations);
    }

    @Test
    public void theFirstActivityAndProcessOfABatchStayFirst() {
        Agreement.INSTANCE.accept();
        // These fields are static, so they are cleared to keep a value from an earlier test from
        // passing the check.
        SceneState.firstActivity = SceneState.firstProcess = null;
        SceneEntry first = new SceneEntry();
        first.activityName = "MainActivity";
        first.processName = "com.dallaren.android.eb";
        SceneEntry second = new SceneEntry();
        second.activityName = "ReaderActivity";
        second.processName = "com.dallaren.android.eb:game";

        // The batch lists MainActivity first; after the update, its activity and process must be
        // the ones kept as first.
        SceneState.updateEntries(Arrays.asList(first, second));

        assertEquals("MainActivity", SceneState.firstActivity);
        assertEquals("com.dallaren.android.eb", SceneState.firstProcess);
    }
}
