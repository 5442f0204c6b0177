/*
 * Checks that TimeAxisManager pairs each scene's START with its end and leaves paused spans out of
 * the time. It also checks that the span is reported as a user_perceptible_time service event. A
 * consumer added once to DataDispatcher copies every ServiceEvent into SENT. Each test drives
 * TimeAxisManager with real sleeps, then polls SENT for the event whose sub_scene is its scene.
 * Before each test the agreement is accepted, and the test waits until ConfigManager reports it is
 * initialized, since only then are the quality stats set up.
 */
package com.tt.android.qualitystat.duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.apm.data.dispatch.DataDispatcher;
import com.bytedance.apm.data.event.ServiceEvent;
import com.dallaren.android.eb.launcher.Agreement;
import com.tt.android.qualitystat.config.ConfigManager;
import com.tt.android.qualitystat.constants.Scene;
import com.tt.android.qualitystat.constants.UserScene;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TimeAxisTest {
    /**
     * Shared by all tests and not cleared between them, so each test looks for a scene no other
     * test uses (Login, Register, Logout, User.All). A copy-on-write list lets waitForCost iterate
     * while the consumer adds, without a ConcurrentModificationException.
     */
    private static final List<ServiceEvent> SENT = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void init() {
        DataDispatcher.getInstance().addConsumer(event -> {
            if (event instanceof ServiceEvent) {
                SENT.add((ServiceEvent) event);
            }
        });
        StandInServer.start();
    }

    @Before
    public void start() throws InterruptedException {
        // past the agreement the start's settings update (SettingsInitTask) sets quality stats up
        Agreement.INSTANCE.accept();
        // Polls up to 1000 times at 10 ms, about 10 s; the assert below fails the test if
        // initialization never came.
        for (int i = 0; i < 1000 && !ConfigManager.INSTANCE.getInitialized().get(); i++) {
            Thread.sleep(10);
        }
        assertTrue(ConfigManager.INSTANCE.getInitialized().get());
    }

    /**
     * Polls SENT up to 300 times at 10 ms, about 3 s, and returns the first user_perceptible_time
     * event whose category sub_scene equals the scene's name. On timeout it returns null, which
     * the callers' assertNotNull turns into a failure.
     */
    private static ServiceEvent waitForCost(Scene scene) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (ServiceEvent event : SENT) {
                if ("user_perceptible_time".equals(event.service)
                        && scene.getScene().equals(event.category.optString("sub_scene"))) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aStartAndItsEndArePairedAndTheirTimeIsSent() throws Exception {
        // begin and elapsed bracket the start and end calls, so elapsed is an upper bound on the
        // span the manager can measure.
        long begin = System.currentTimeMillis();
        TimeAxisManager.INSTANCE.addEvent(TimeAxisManager.EventType.START, UserScene.Account.Login, null);
        Thread.sleep(500);
        TimeAxisManager.INSTANCE.addEndEvent(UserScene.Account.Login, null);
        long elapsed = System.currentTimeMillis() - begin;

        ServiceEvent sent = waitForCost(UserScene.Account.Login);
        assertNotNull(sent);
        assertEquals("Account", sent.category.getString("scene"));
        int cost = sent.metric.getInt("foreground_cost");
        // The 20 ms slack covers clock granularity between this thread and the manager; e.g.
        // elapsed 512 allows a cost from 500 to 532.
        assertTrue(cost + " of " + elapsed, cost >= 500 && cost <= elapsed + 20);
    }

    @Test
    public void thePausedSpanIsLeftOutOfTheTime() throws Exception {
        long begin = System.currentTimeMillis();
        TimeAxisManager.INSTANCE.addEvent(TimeAxisManager.EventType.START, UserScene.Account.Register, null);
        Thread.sleep(300);
        TimeAxisManager.INSTANCE.addEvent(TimeAxisManager.EventType.PAUSE, UserScene.Account.Register, null);
        Thread.sleep(900);
        TimeAxisManager.INSTANCE.addEvent(TimeAxisManager.EventType.CONTINUE, UserScene.Account.Register, null);
        Thread.sleep(200);
        TimeAxisManager.INSTANCE.addEndEvent(UserScene.Account.Register, null);
        long elapsed = System.currentTimeMillis() - begin;

        ServiceEvent sent = waitForCost(UserScene.Account.Register);
        assertNotNull(sent);
        // the 900 ms paused are left out: 300 before the pause and 200 after the continue (more on a busy machine)
        int cost = sent.metric.getInt("foreground_cost");
        // E.g. elapsed 1415 allows a cost from 500 up to 1415 - 900 + 20 = 535.
        assertTrue(cost + " of " + elapsed, cost >= 500 && cost <= elapsed - 900 + 20);
    }

    @Test
    public void aStartStillOpenOutlivesThePurgeOfAnHourOldEvent() throws Exception {
        // an event from an hour ago, so the next end purges the expired ones
        TimeAxisManager.INSTANCE.getEventQueue().addFirst(new TimeAxisManager.UserTimeEvent(
                TimeAxisManager.EventType.CONTINUE, UserScene.System.Event, null, 0,
                TimeAxisManager.EventStatus.Init, System.currentTimeMillis() - 3600 * 1000));
        // Opened before the end of User.All runs the purge, so it is still open when the hour-old
        // event is dropped.
        TimeAxisManager.INSTANCE.addEvent(TimeAxisManager.EventType.START, UserScene.Account.Logout, null);
        TimeAxisManager.INSTANCE.addEvent(TimeAxisManager.EventType.START, UserScene.User.All, null);
        Thread.sleep(300);
        TimeAxisManager.INSTANCE.addEndEvent(UserScene.User.All, null);
        assertNotNull(waitForCost(UserScene.User.All));

        // the logout's start, fresh, was kept: its end is paired with it
        TimeAxisManager.INSTANCE.addEndEvent(UserScene.Account.Logout, null);
        assertNotNull(waitForCost(UserScene.Account.Logout));
    }
}
