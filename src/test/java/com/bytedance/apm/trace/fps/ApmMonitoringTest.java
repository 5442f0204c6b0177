package com.bytedance.apm.trace.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.apm.data.dispatch.DataDispatcher;
import com.bytedance.apm.data.event.LogEvent;
import com.bytedance.apm.data.event.ServiceEvent;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.switches.SwitchFacade;
import com.bytedance.crash.config.LooperMonitor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApmMonitoringTest {
    @Test
    public void aStalledScrollIsReportedAsDroppedFramesAndABlock() throws Exception {
        List<Object> events = new CopyOnWriteArrayList<>();
        DataDispatcher.getInstance().addConsumer(events::add);
        ApmDelegate.Holder.INSTANCE.start(RuntimeEnvironment.getApplication(), new JSONObject(
                "{\"performance_modules\": {\"fps\": {\"enable_upload\": 1, \"list_scroll\": 1},"
                        + " \"block\": {\"enable_upload\": 1, \"block_threshold\": 80}}}"));
        assertTrue(SwitchFacade.isEnabledFor("fps", "list_scroll"));
        assertFalse(SwitchFacade.isEnabledFor("fps", "other_scene"));

        // frames come every 16 ms of the clock, as on a 60 Hz screen
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        FpsTracer tracer = new FpsTracer("list_scroll");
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
        assertEquals("list_scroll", fps.scene);
        assertTrue(fps.metric.getInt("drop_count") >= 5);
        LogEvent block = (LogEvent) events.stream().filter(e -> e instanceof LogEvent).findFirst().orElse(null);
        assertEquals("block_monitor", block.logType);
        assertTrue(block.data.getLong("block_duration") >= 100);
    }
}
