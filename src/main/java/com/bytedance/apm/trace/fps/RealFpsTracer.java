/*
 * Measures frame rate for one named scene between start and stop and reports it. On Android 4.1
 * and later, start registers the tracer with the shared FrameMonitor in listener, and recordFrame
 * appends frame durations to frameIntervals. Stop then hands the collected list to a background
 * task that computes fps, a drop histogram and scroll metrics, dispatches them as a fps_drop
 * service event, and adds a serious_lag log event when the switch allows it. On older versions a
 * 1x1 overlay view is redrawn every 10 ms and its draw count over the first 200 ms gives the fps,
 * so stop does nothing there. The running flag guards start and ends the redraw loop, and
 * frameIntervals is swapped and appended only under this object's lock.
 */
package com.bytedance.apm.trace.fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.block.trace.EvilMethodTracer;
import com.bytedance.apm.block.trace.FrameMonitor;
import com.bytedance.apm.context.ContextHelper;
import com.bytedance.apm.context.PageTagManager;
import com.bytedance.apm.data.event.LogEvent;
import com.bytedance.apm.data.event.ServiceEvent;
import com.bytedance.apm.thread.AsyncTaskManager;
import com.bytedance.apm.util.JsonUtils;
import com.bytedance.apm.util.ListUtils;
import com.bytedance.apm.util.RefreshRateUtils;
import com.bytedance.monitor.collector.MonitorCollector;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Real fps
 * Android 4.1以上使用Fps计算方法
 * 低版本使用视图的绘制次数计算Fps
 */
public final class RealFpsTracer {
    private static HashSet<String> blockedScenes = new HashSet<>();
    private static String scene = "";
    private static boolean enabled = true;
    /**
     * Length in milliseconds of the draw-count window on the pre-4.1 path; onDraw reports once the
     * elapsed time exceeds it.
     */
    static final Long thresholdMillis = 200L;
    /**
     * Converts draws per millisecond into draws per second in onDraw.
     */
    static final Long perSecond = 1000L;
    final String mType;
    private final boolean forceEnabled;
    public static FrameMonitor listener;
    /**
     * Frame durations in units of 10 microseconds (hundredths of a millisecond), oldest first;
     * stop replaces the whole list rather than clearing it, so recordFrame can keep appending to a
     * fresh one.
     */
    LinkedList<Integer> frameIntervals;
    /**
     * Scroll velocity and distance are zeroed by start and reported as comma-joined x,y pairs in
     * the fps_drop metric.
     */
    float velocityX;
    float velocityY;
    float distanceX;
    float distanceY;
    WindowManager windowManager;
    FpsRecordView recordView;
    /**
     * Volatile because the posted redraw Runnable and onDraw read and write it on the UI thread
     * while start and stop may run elsewhere.
     */
    volatile boolean running;
    private long startTime;
    FpsTracer.ResultCallback resultCallback;
    FpsTracer.FpsCallback dropCallback;
    FpsTracer.FrameCallback frameCallback;

    public RealFpsTracer(String type, boolean forceEnabled) {
        mType = type;
        this.forceEnabled = forceEnabled;
        frameIntervals = new LinkedList<>();
        // Only pre-4.1 devices get the overlay view and window manager; on newer versions both
        // stay null and only the pre-4.1 branches touch them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            windowManager = (WindowManager) ApmContext.sContext.getSystemService(Context.WINDOW_SERVICE);
            recordView = new FpsRecordView(ApmContext.sContext);
        }
    }

    public void start() {
        // A second start while running keeps the existing startTime and collected frames.
        if (running) return;
        // forceEnabled bypasses the remote switch for the fps type.
        if (forceEnabled || com.bytedance.apm.switches.SwitchFacade.isEnabledFor("fps", mType)) {
            // Reset the record info
            velocityX = 0;
            velocityY = 0;
            distanceX = 0;
            distanceY = 0;
            startTime = 0;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // -1 makes the next onDraw open a new draw-count window.
                recordView.mStartTime = -1L;

                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        // 设置悬浮窗不可触摸，不接收事件，不获取焦点
                        WindowManager.LayoutParams.TYPE_TOAST, 0,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                // 设置悬浮窗的长得宽
                params.height = 1;
                params.width = 1;

                // Removing first keeps addView from failing when the view is still attached from
                // an earlier run; the exception when it is not attached is ignored.
                try {
                    windowManager.removeView(recordView);
                } catch (Exception exception) {
                }
                windowManager.addView(recordView, params);
                // Redraws the overlay every 10 ms so onDraw keeps being called; the loop ends once
                // running turns false, which onDraw does after the 200 ms window.
                recordView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (running) {
                            recordView.invalidate();
                            recordView.postDelayed(this, 10);
                        }
                    }
                }, 10);
            } else {
                // The tracer is registered only when a monitor exists; running is set below either
                // way.
                if (listener != null) {
                    running = true;
                    listener.addTracer(this);
                }
                FpsTracer.onTracerStart(mType);
            }

            // Uptime rather than wall time, so the start/stop pair reported later is not affected
            // by clock changes.
            startTime = SystemClock.uptimeMillis();
            running = true;
        }

    }

    public synchronized void stop() {
        // Pre-4.1 tracers finish themselves in onDraw, so stop returns at once, and onTracerStop
        // is skipped as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;

        // With no monitor, only the stop notification is sent and no report is built.
        if (listener != null) {
            listener.removeTracer(this);
            if (running) {
                // The window is captured now because the task runs later, and a new start could
                // reset startTime in the meantime.
                final long startTime = this.startTime;
                final long endTime = SystemClock.uptimeMillis();

                // The computation and dispatch run on the async task thread so stop returns
                // quickly; running is cleared right after posting.
                AsyncTaskManager.Holder.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        List<Integer> fpsFrames;
                        //fps 为 0 不上报
                        synchronized (RealFpsTracer.this) {
                            if (frameIntervals.isEmpty()) {
                                return;
                            }
                            fpsFrames = frameIntervals;
                            frameIntervals = new LinkedList<>();
                        }
                        float fps;
                        JSONObject metric;
                        try {
                            if (!ListUtils.isEmpty(fpsFrames)) {
                                float rate = RefreshRateUtils.frameIntervalMillis;
                                int refreshRate = RefreshRateUtils.refreshRate;
                                // Histogram buckets run from 0 to refreshRate-1; longer stalls are
                                // clamped into the last bucket.
                                int max = refreshRate - 1;
                                //0~max

                                int dropReal = 0;
                                int[] dropSum = new int[max + 1];

                                int totalTime = 0;
                                boolean hasBlinkPoint = false;
                                for (Integer frame : fpsFrames) {
                                    // This counts whole refresh periods in the interval, both
                                    // sides in hundredths of a ms. At 60 Hz a rate of 16.67 gives
                                    // a divisor of 1666, so a 50 ms frame (5000) gives 3 and lands
                                    // in bucket 3.
                                    final int frameCount = frame / (int) (100.0f * rate);
                                    if (frameCount > 0) {
                                        dropReal += frameCount;
                                    }
                                    // An interval spanning more than 120 refresh periods (about
                                    // two seconds at 60 Hz) marks a blink point, which forces the
                                    // serious-lag report below.
                                    if (frameCount > 60 * 2) {
                                        hasBlinkPoint = true;
                                    }
                                    int index = Math.min(frameCount, max);
                                    index = Math.max(index, 0);
                                    dropSum[index]++;
                                    // Converts back to whole milliseconds for total_scroll_time.
                                    totalTime += frame / 100;
                                }
                                //此时fps应该是个小数
                                int fpsScaled = (100 * refreshRate * fpsFrames.size()) / (fpsFrames.size() + dropReal);
                                fps = (float) (fpsScaled / 100.0);
                                //上报监控数据
                                FpsReporter.Holder.INSTANCE.report(mType, fps);
                                JSONObject detail = new JSONObject();
                                int index = 0;
                                // Only non-empty buckets are written, keyed by bucket index as a
                                // string.
                                for (int dropCount : dropSum) {
                                    if (dropCount > 0) {
                                        detail.put(String.valueOf(index), dropCount);
                                    }
                                    index++;
                                }
                                if (resultCallback != null) {
                                    resultCallback.onResult(JsonUtils.copyJson(detail));
                                }
                                JSONObject category = new JSONObject();
                                category.put("scene", mType);

                                metric = new JSONObject();
                                metric.put("total_scroll_time", totalTime);
                                metric.put("velocity", velocityX + "," + velocityY);
                                metric.put("distance", distanceX + "," + distanceY);
                                metric.put("frame_count", fpsFrames.size());
                                metric.put("drop_count", dropReal);
                                // totalTime / rate is how many frames fit in the traced time; the
                                // actual frame count divided by it, subtracted from 1, is the
                                // missing share.
                                metric.put("drop_time_rate", 1 - (float) fpsFrames.size() * 1.0f / (int) (totalTime / rate));
                                ServiceEvent service = new ServiceEvent("fps_drop", mType, detail, category, metric);
                                ContextHelper.fillContext(service, true);
                                service.extra.put("refresh_rate", refreshRate);
                                com.bytedance.apm.data.dispatch.DataDispatcher.getInstance().dispatch(service);
                                // The serious-lag event is built only when internal switch 2 is on
                                // and the trace had a blink point or fps below 5.00 (fpsScaled
                                // under 500).
                                if (!com.bytedance.apm.internal.InternalSwitches.isSwitchOn(2) || ((!hasBlinkPoint) && fpsScaled >= 500)) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            if (ApmContext.isDebugMode()) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        try {
                            final long blockDuration = endTime - startTime;
                            JSONObject data = new JSONObject();
                            JSONObject filters = PageTagManager.getInstance().getTags();
                            filters.put("crash_section", ApmContext.getCrashSection(System.currentTimeMillis()));
                            filters.put("fps_tracer", String.valueOf( true));
                            data.put("is_main_process", ApmContext.isMainProcess());
                            data.put("block_duration", blockDuration);
                            data.put("start", startTime);
                            data.put("stop", endTime);
                            data.put("fps", fps);

                            MonitorCollector collector = MonitorCollector.getInstance();
                            // The collector and slow-method dumps cover 5 seconds before the start
                            // up to the stop.
                            final long recentTime = startTime - 5000L;
                            JSONObject custom = collector.dumpInfos(recentTime, endTime);
                            custom.put("evil_method", EvilMethodTracer.INSTANCE.dumpMethods(recentTime, endTime));
                            data.put("custom", custom);
                            data.put("filters", filters);

                            StringBuilder stackBuilder = new StringBuilder();
                            // A stack-shaped line is built from the scene type, since the event
                            // carries no real stack.
                            stackBuilder.append("at ").append(mType).append(".*(a.java:-1)");
                            data.put("stack", stackBuilder.toString());
                            data.put("event_type", "serious_lag");
                            // Merging the fps_drop metric adds frame counts, drop count and drop
                            // rate to the log event.
                            JsonUtils.merge(data, metric);
                            LogEvent oneDayService = new LogEvent("serious_block_monitor", data);
                            com.bytedance.apm.data.dispatch.DataDispatcher.getInstance().dispatch(oneDayService);
                        } catch (Throwable throwable) {

                        }
                    }
                });

                running = false;
            }
        }
        FpsTracer.onTracerStop(mType);
    }

    public void recordFrame(long startNs, long endNs) {
        // Reversed timestamps are ignored.
        long ns = endNs - startNs;
        if (ns < 0) {
            return;
        }
        // intervals are kept scaled by 100
        int x = (int) (ns / 10000L);
        synchronized (this) {
            // Caps the buffer near 20000 entries by dropping the oldest before appending.
            if (frameIntervals.size() > 20000) {
                frameIntervals.poll();
            }
            frameIntervals.add(x);
        }
    }

    /**
     * Overlay view whose draw count drives the pre-4.1 fps estimate; start adds it to the window
     * and keeps invalidating it.
     */
    class FpsRecordView extends View {
        private int mCounter;

        private long mStartTime = -1;

        public FpsRecordView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The first draw after a reset opens the window and is not counted.
            if (mStartTime == -1) {
                mStartTime = SystemClock.elapsedRealtime();
                mCounter = 0;
            } else {
                mCounter++;
            }

            if (frameCallback != null) {
                SystemClock.elapsedRealtime();
            }

            long offset = SystemClock.elapsedRealtime() - mStartTime;
            if (offset > thresholdMillis) {
                // Example: 15 draws over 250 ms give 15 / 250 * 1000 = 60 fps.
                double fps = (double) mCounter / offset * perSecond;
                FpsReporter.Holder.INSTANCE.report(mType, (float) fps);
                // Removing the view and clearing running ends the 10 ms redraw loop, so each start
                // yields one report.
                if (running) {
                    try {
                        windowManager.removeView(recordView);
                        recordView.mStartTime = -1L;
                        recordView.mCounter = 0;
                    } catch (Exception exception) {
                    }
                    running = false;
                }
            }
        }
    }
}
