package com.bytedance.apm.trace.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.apm.b_2;
import com.bytedance.apm.block.trace.FrameMonitor;
import com.bytedance.apm.switches.SwitchFacade;
import com.bytedance.crash.config.LooperMonitor;
import com.dallaren.android.eb.R;
import com.dallaren.android.eb.home.HomeTests;
import com.dallaren.android.eb.homepage.main.fragment.HomeHostActivity;
import com.dallaren.android.eb.homepage.main.fragment.HomepageFragmentV2;
import com.dallaren.android.eb.homepage.main.fragment.HomepageRecommendFragment;
import com.dallaren.android.eb.launcher.Agreement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApmMonitoringTest {
    private static final String SCENE = "home_page_list_scroll_Read_0";

    /** The APM facade's event record of this service for the scene, or null. */
    private static JSONObject record(String service) {
        for (JSONObject record : b_2.records()) {
            JSONObject category = record.optJSONObject("category");
            if ("event".equals(record.optString("kind")) && service.equals(record.optString("name"))
                    && category != null && SCENE.equals(category.optString("scene"))) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void aStalledScrollOfTheHomeListIsRecordedAsItsFpsDroppedFramesAndABlock() throws Exception {
        // past the agreement the start (SlardarHelper, once the device has its id) starts APM with
        // the monitor settings of the stand-in server: FPS switches per scene and block detection (80 ms)
        StandInServer.start();
        Agreement.INSTANCE.accept();
        HomeTests.INSTANCE.waitFor(() -> SwitchFacade.isEnabledFor("fps", SCENE));
        assertFalse(SwitchFacade.isEnabledFor("fps", "other_scene"));

        // the home tab's first page, its frames every 16 ms of the clock, as on a 60 Hz screen
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        HomeHostActivity activity = Robolectric.buildActivity(HomeHostActivity.class).setup().get();
        HomepageFragmentV2 home = new HomepageFragmentV2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager2 pages = home.requireView().findViewById(R.id.mi);
        HomeTests.INSTANCE.waitFor(() -> home.getChildFragmentManager().getFragments().stream()
                .anyMatch(page -> page instanceof HomepageRecommendFragment && page.getView() != null));
        RecyclerView rows = home.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof HomepageRecommendFragment).findFirst().get()
                .requireView().findViewById(R.id.a0_);
        HomeTests.INSTANCE.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 3);

        // the list is flung; meanwhile a message stalls the main thread 100 ms. Robolectric's main
        // looper runs messages without the looper's logging, so the lines the device's looper prints
        // around it are printed here
        rows.fling(0, 4000);
        assertTrue(rows.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        new Handler(Looper.getMainLooper()).post(() -> {
            LooperMonitor.getInstance().println(">>>>> Dispatching to Handler (main) {stall}: 0");
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            LooperMonitor.getInstance().println("<<<<< Finished to Handler (main) {stall}");
        });
        HomeTests.INSTANCE.waitFor(() -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);

        HomeTests.INSTANCE.waitFor(() -> record("fps_drop") != null);
        assertTrue(record("fps").getJSONObject("metric").getDouble("fps") > 0);
        assertTrue(record("fps_drop").getJSONObject("metric").getInt("drop_count") >= 5);
        assertTrue(b_2.records().stream().anyMatch(record -> "block_monitor".equals(record.optString("name"))
                && record.optJSONObject("log").optLong("block_duration") >= 100));
    }

    @Test
    public void aStoppedRunTellsItsResultCallbackTheDroppedFrames() throws Exception {
        RealFpsTracer.listener = FrameMonitor.getInstance();
        RealFpsTracer tracer = new RealFpsTracer(SCENE, true);
        List<JSONObject> results = new CopyOnWriteArrayList<>();
        tracer.resultCallback = results::add;
        tracer.start();
        // one frame 50 ms late: three refreshes dropped
        tracer.recordFrame(0, 50_000_000L);
        tracer.stop();

        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, results.get(0).getInt("3"));
    }
}
