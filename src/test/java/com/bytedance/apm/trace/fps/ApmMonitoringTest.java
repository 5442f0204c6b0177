package com.bytedance.apm.trace.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.apm.block.BlockDetector;
import com.bytedance.apm.data.dispatch.DataDispatcher;
import com.bytedance.apm.data.event.LogEvent;
import com.bytedance.apm.data.event.ServiceEvent;
import com.bytedance.apm.switches.SwitchFacade;
import com.bytedance.crash.config.LooperMonitor;
import com.dallaren.android.eb.launcher.Agreement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApmMonitoringTest {
    @Test
    public void aStalledScrollIsReportedAsDroppedFramesAndABlock() throws Exception {
        List<Object> events = new CopyOnWriteArrayList<>();
        DataDispatcher.getInstance().addConsumer(events::add);
        // past the agreement the start (SlardarHelper, once the device has its id) starts APM with
        // the monitor settings of the stand-in server
        StandInServer.start();
        Agreement.INSTANCE.accept();
        for (int i = 0; i < 1000 && !SwitchFacade.isEnabledFor("fps", "sample"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SwitchFacade.isEnabledFor("fps", "sample"));
        assertFalse(SwitchFacade.isEnabledFor("fps", "other_scene"));

        // frames come every 16 ms of the clock, as on a 60 Hz screen
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // the server's settings name no block module: the detector is started as they would start it
        BlockDetector.getInstance().start(80);
        FpsTracer tracer = new FpsTracer("sample");
        tracer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // a message that stalls the main thread 100 ms; Robolectric's main looper runs messages
        // without the looper's logging, so the lines the device's looper prints around it are printed here
        new Handler(Looper.getMainLooper()).post(() -> {
            LooperMonitor.getInstance().println(">>>>> Dispatching to Handler (main) {stall}: 0");
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            LooperMonitor.getInstance().println("<<<<< Finished to Handler (main) {stall}");
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tracer.stop();

        ServiceEvent fps = null;
        for (int i = 0; i < 500 && fps == null; i++) {
            Thread.sleep(10);
            for (Object event : events) {
                if (event instanceof ServiceEvent && "fps_drop".equals(((ServiceEvent) event).service)) {
                    fps = (ServiceEvent) event;
                }
            }
        }
        assertEquals("sample", fps.scene);
        assertTrue(fps.metric.getInt("drop_count") >= 5);
        LogEvent block = (LogEvent) events.stream()
                .filter(e -> e instanceof LogEvent && "block_monitor".equals(((LogEvent) e).logType)).findFirst().get();
        assertTrue(block.data.getLong("block_duration") >= 100);
    }
}
