/*
 * Drives GameRuntimeImpl.loadGame for a game id and checks the callbacks it reports and the state
 * it leaves. StandInServer is started once for the class. Each test first runs startApp so the
 * mini-game runtime is set up. Then load passes one Events object as both the load and the
 * download callback, and pumps the main looper until a ready or error entry appears. The first
 * test checks the package, the MiniAppContext, a bridge call and the pause, hide and destroy
 * calls; the second checks that an unknown id ends in a download error.
 */
package com.tt.xs.gameview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dallaren.android.eb.launcher.Agreement;
import com.dallaren.android.eb.task.MiniGameInitTask;
import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.JsRuntime;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.manager.MiniAppFileUtils;
import com.tt.xs.miniapphost.MiniAppManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

/** loadGame asks the meta, streams the package, runs game.js and hands on the game's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameRuntimeImplTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Records the callbacks in order. */
    static final class Events implements GameRuntime.LoadCallback, GameRuntime.DownloadCallback {
        /**
         * Synchronized because callbacks may arrive off the test thread; ended() locks the list
         * while iterating, which a synchronized list needs for iteration.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onLoadGameReady(String appId, HashMap<String, Object> map) {
            events.add("ready " + appId);
        }

        @Override
        public void onLoadGameError(String gameId, String msg, Throwable throwable) {
            events.add("loadError " + msg);
        }

        @Override
        public void onDownloadStart(String appId, GameRuntime.Cancelable cancelable) {
            events.add("downloadStart");
        }

        /**
         * Progress is not recorded, so the list holds only the milestones the tests assert on.
         */
        @Override
        public void onDownloadProgress(String appId, int progress) {
        }

        @Override
        public void onDownloadSuccess(String appId) {
            events.add("downloaded");
        }

        @Override
        public void onDownloadError(String appId, String msg, Throwable throwable) {
            events.add("downloadError " + msg);
        }

        @Override
        public void onDownloadCancel(String appId) {
            events.add("cancel");
        }

        /**
         * True once a ready entry or an entry holding Error exists. Both loadError and
         * downloadError count, while cancel does not, so a cancel leaves load waiting until its
         * deadline.
         */
        boolean ended() {
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith("ready") || event.contains("Error")) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /** The app's start once the home screen shows: its task sets up the mini-game runtime. */
    private static void startApp() {
        Agreement.INSTANCE.accept();
        new MiniGameInitTask().run();
    }

    /**
     * Waits up to 15 s; each pass idles the main looper so callbacks posted to it run, then sleeps
     * 20 ms. On timeout the Events are returned as they stand, and the callers' asserts on the
     * last entry fail.
     */
    private static Events load(Activity activity, String appId) throws Exception {
        Events events = new Events();
        new GameRuntimeImpl().loadGame(activity, appId, new HeliumApp(activity), events, events, new HashMap<>());
        long until = System.currentTimeMillis() + 15000;
        while (!events.ended() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return events;
    }

    @Test
    public void loadGameDownloadsRunsAndTearsDown() throws Exception {
        startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Events events = load(activity, "tt_eb_reading_game");

        // The last entry must be ready, so it came after downloaded; the whole list is the message
        // shown on failure.
        assertEquals(events.events.toString(), "ready tt_eb_reading_game", events.events.get(events.events.size() - 1));
        assertTrue(events.events.contains("downloaded"));
        assertTrue(MiniAppFileUtils.isPkgDownloaded(activity, "tt_eb_reading_game"));
        MiniAppContext context = MiniAppManager.getInst().getMiniAppContext("tt_eb_reading_game");
        assertNotNull(context);
        assertEquals("Reading game", context.getAppInfo().appName);
        assertNotNull(context.getStreamLoader().loadBytes("res/level1.json"));
        // the game's API calls reach their handlers through the runtime loadGame made
        String info = ((JsRuntime) context.getJsBridge()).invoke("getSystemInfoSync", "{}", 0);
        assertEquals("getSystemInfoSync:ok", new JSONObject(info).getString("errMsg"));

        // A fresh instance: the lifecycle calls find the game by its id, through what loadGame
        // registered, not through the instance that loaded it.
        GameRuntimeImpl runtime = new GameRuntimeImpl();
        runtime.onGamePaused("tt_eb_reading_game");
        runtime.onGameViewHide("tt_eb_reading_game");
        // Pause then hide puts the context's fore/background manager in the background.
        assertTrue(context.getForeBackgroundManager().isBackground());
        runtime.onGameDestroy("tt_eb_reading_game");
        // Destroy removes both the game's handler and its context, so neither can be found by id
        // afterwards.
        assertNull(GameRegistry.Holder.instance.getHandler("tt_eb_reading_game"));
        assertNull(MiniAppManager.getInst().getMiniAppContext("tt_eb_reading_game"));
    }

    @Test
    public void anUnknownGameEndsInADownloadError() throws Exception {
        startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Events events = load(activity, "tt_no_such_game");

        // The error is the last entry, because ended() stops the wait as soon as it appears.
        assertTrue(events.events.toString(), events.events.get(events.events.size() - 1).startsWith("downloadError"));
    }
}
