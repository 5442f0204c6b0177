/*
 * Checks a running game every five seconds on a timer thread and reports it as stuck when frames
 * stop arriving, or when many JS errors come with nothing being drawn. startDetect turns on the
 * engine monitor and schedules run. Each tick skips while paused or within 500 ms of a resume.
 * Otherwise it checks the last frame time, the JS errors counted through onJsError and the
 * drawcall count from the monitor JSON. A stuck verdict cancels the timer and, on the main thread,
 * notifies the listener and sends an "mp_restart_pop" event. Two zero-drawcall ticks in a row
 * after onFirstPaint only send a separate event.
 */
package com.tt.xs.miniapp.game;

import com.lanrotec.HeliumApp;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadTimer;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTGameStuckDetector extends TimerTask {
    /**
     * The reason's ordinal goes into the "stuck_reason" event parameter, so reordering these
     * constants changes the reported values.
     */
    public enum StuckReason { NONE, JS_ERROR, THREAD_BLOCK, GL_ERROR, DRAWCALL_0 };

    private HeliumApp gameApp;
    private Timer mTimer;
    /**
     * Incremented by onJsError and read and cleared on the timer thread; it counts errors since
     * the last tick that got past the JS error check.
     */
    private AtomicInteger jsErrorCount;
    MiniAppContext mMiniAppContext;
    private boolean zeroDrawcallSeen;
    /**
     * Set when a tick finds no frame time; a second such tick in a row reports THREAD_BLOCK.
     */
    private boolean threadBlockSuspected;
    private boolean firstPaintDone;
    private long resumeTimeMs;
    private boolean paused;
    StuckListener stuckListener;

    public interface StuckListener {
        void onStuck(StuckReason reason);
    }

    public TTGameStuckDetector(MiniAppContext miniAppContext, HeliumApp game, StuckListener listener) {
        mMiniAppContext = miniAppContext;
        gameApp = game;
        stuckListener = listener;
        jsErrorCount = new AtomicInteger(0);
        zeroDrawcallSeen = false;
        threadBlockSuspected = false;
        firstPaintDone = false;
        paused = false;
    }

    /**
     * Returns 0 when the monitor data is null, empty or lacks a valid int "drawcall", so a missing
     * reading counts as zero drawcalls.
     */
    private int getDrawcallCount() {
        int drawcall = 0;
        String monitorData = gameApp.getMonitorData();
        if (monitorData != null && !monitorData.isEmpty()) {
            try {
                JSONObject monitorObj = new JSONObject(monitorData);
                drawcall = monitorObj.getInt("drawcall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return drawcall;
    }

    private void reportStuck(final StuckReason reason) {
        Timer timer = mTimer;
        if (timer != null) {
            timer.cancel();
        }
        MiniAppManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stuckListener != null) {
                    stuckListener.onStuck(reason);
                }
                EventBuilder.create("mp_restart_pop", mMiniAppContext.getAppInfo()).addParam("stuck_reason", reason.ordinal()).flush();
            }
        });
    }

    public void onJsError() {
        jsErrorCount.getAndIncrement();
    }

    public void startDetect() {
        // Repeated calls do nothing while a timer exists; the first tick runs at once, then every
        // 5000 ms.
        if (mTimer == null) {
            gameApp.openMonitor();
            mTimer = new PthreadTimer();
            mTimer.schedule(this, 0, 5 * 1000);
            AppBrandLogger.d("TTGameStuckDetector", "startDetect");
        }
    }

    public void stopDetect() {
        if (mTimer == null) {
            return;
        }
        this.cancel();
        mTimer.cancel();
        mTimer = null;
    }

    public void onFirstPaint() {
        AppBrandLogger.d("TTGameStuckDetector", "setFirstPaint");
        firstPaintDone = true;
    }

    /**
     * Resuming records the time for the 500 ms grace window and clears any pending thread-block
     * suspicion.
     */
    public void setPaused(boolean state) {
        paused = state;
        if (!paused) {
            resumeTimeMs = System.currentTimeMillis();
            threadBlockSuspected = false;
        }
    }

    @Override
    public void run() {
        long currentTimeMs = System.currentTimeMillis();
        // first step
        if (paused || currentTimeMs - resumeTimeMs < 500) {
            return;
        }

        int drawcall = getDrawcallCount();
        // second step
        long enterFrameTimeMs = gameApp.enterFrameTimeMs;
        AppBrandLogger.d("TTGameStuckDetector", "enterFrameTimeMs:" + enterFrameTimeMs + ",drawcall=" + drawcall);
        if (enterFrameTimeMs > 0) {
            threadBlockSuspected = false;
            // Example: a last frame at 10000 ms and a tick at 18001 ms give a gap of 8001 ms, over
            // the 8000 ms limit, so THREAD_BLOCK is reported.
            if (currentTimeMs - enterFrameTimeMs > 2 * 4 * 1000) {
                AppBrandLogger.d("TTGameStuckDetector", "Main thread is blocked.");
                reportStuck(StuckReason.THREAD_BLOCK);
                return;
            }
        }

        if (enterFrameTimeMs <= 0) {
            if (threadBlockSuspected) {
                reportStuck(StuckReason.THREAD_BLOCK);
                return;
            }
            threadBlockSuspected = true;
        }

        // third step
        if (jsErrorCount.get() > 200 && drawcall == 0) {
            AppBrandLogger.d("TTGameStuckDetector", "JS error may block the game.");
            reportStuck(StuckReason.JS_ERROR);
            return;
        }

        // The count is cleared only on ticks that get this far, so errors keep adding up across
        // paused ticks; more than 200 errors on one tick with zero drawcalls is a JS_ERROR
        // verdict.
        jsErrorCount.set(0);

        // test for drawcall 0 consecutively
        if (firstPaintDone) {
            if (zeroDrawcallSeen && drawcall == 0) {
                AppBrandLogger.d("TTGameStuckDetector", "drawcall0 twice");
                // Clearing firstPaintDone sends the zero-drawcall event once and stops this check
                // until the next onFirstPaint.
                firstPaintDone = false;
                EventBuilder.create("mp_continuous_zero_drawcall", mMiniAppContext.getAppInfo()).flush();
                return;
            }
            zeroDrawcallSeen = (drawcall == 0);
        }
    }
}
