/*
 * Schedules JavaScript timeout and interval timers on the given looper and delivers each firing to
 * the JS global function nativeInvokeTimer as (type, id). setTimer records the id in
 * activeTimerIds and posts a delayed message; clearTimer only removes the id, so a message that
 * arrives later finds it missing and does nothing. A message with what 3 turns on queuing, which
 * buffers firings in pendingCalls; the message 4 sent by resume turns it off and replays them in
 * order.
 */
package com.tt.xs.miniapp.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.jsbinding.JsScopedContext;
import com.tt.xs.miniapp.JsRuntime;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

public class JsTimerHandler extends Handler
{
    /**
     * Ids of timers that may still fire; removing an id here is the only way a timer is cancelled,
     * as queued messages stay in the looper.
     */
    private CopyOnWriteArraySet<Integer> activeTimerIds = new CopyOnWriteArraySet<Integer>();
    /**
     * Firings held while queuing is on, replayed first-in first-out by flushPending.
     */
    private LinkedBlockingQueue<TimerEntry> pendingCalls = new LinkedBlockingQueue<>();
    /**
     * Written and read only from handleMessage paths on the looper thread.
     */
    private boolean isQueuing;

    /**
     * Held weakly so the handler does not keep the runtime alive; once it is collected, every
     * firing is dropped.
     */
    private WeakReference<JsRuntime> runtimeRef;

    public JsTimerHandler(Looper looper, JsRuntime jsRuntime){
        super(looper);
        this.runtimeRef = new WeakReference<>(jsRuntime);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 1:
                // The timeout id travels boxed in obj, matching Integer.valueOf in setTimer.
                final int timeoutId = (int) msg.obj;
                if (activeTimerIds.contains(timeoutId))
                {
                    invokeOrQueue("Timeout", timeoutId);
                    // Removed after firing, so a timeout fires at most once and a later clearTimer
                    // has no effect.
                    activeTimerIds.remove(timeoutId);
                }
                break;
            case 2:

                // Interval messages carry the id in arg1 and the period in arg2;
                // setTimer("Interval", 7, 100) fires at once, then every 100 ms until
                // clearTimer(…, 7).
                final int intervalId = msg.arg1;
                final int timeInterval = msg.arg2;

                if (activeTimerIds.contains(intervalId))
                {
                    invokeOrQueue("Interval", intervalId);
                    // The next firing is posted only after this one is handled, so handling time
                    // adds to each period.
                    sendMessageDelayed(obtainMessage(2, intervalId, timeInterval), timeInterval);
                }
                break;
            case 3:
                isQueuing = true;
                break;
            case 4:
                isQueuing = false;
                flushPending();
                break;
        }
    }

    private void invokeOrQueue(String timerType, int timerId)
    {
        if (isQueuing)
        {
            pendingCalls.add(new TimerEntry(timerType, timerId));
        }
        else
        {
            // Buffered firings are drained first so they run before this newer one, keeping firing
            // order.
            flushPending();
            invokeTimerCallback(timerType, timerId);
        }
    }

    private void flushPending()
    {
        TimerEntry entry = pendingCalls.poll();
        while (entry != null)
        {
            invokeTimerCallback(entry.type, entry.id);
            entry = pendingCalls.poll();
        }
    }

    private void invokeTimerCallback(final String timerType, final int timerId)
    {
        final JsRuntime runtime = runtimeRef.get();
        if (runtime == null) {
            return;
        }
        runtime.runInJsScope(new JsContext.ScopeCallback()
        {
            @Override
            public void run(JsScopedContext context)
            {
                // Two values are pushed, then the global function is called with an argument count
                // of 2.
                context.push(timerType);
                context.push(timerId);
                context.global().callMethod("nativeInvokeTimer", 2);
            }
        });
    }

    /**
     * Any other timerType is ignored, and its id is never added.
     */
    public void setTimer(String timerType, int timerID, long delay)
    {
        if (TextUtils.equals(timerType, "Timeout"))
        {
            activeTimerIds.add(timerID);
            sendMessageDelayed(obtainMessage(1, Integer.valueOf(timerID)), delay);

        }
        else if (TextUtils.equals(timerType, "Interval"))
        {
            activeTimerIds.add(timerID);
            // The delay is cast to int to fit arg2, so a delay above Integer.MAX_VALUE ms wraps.
            sendMessageDelayed(obtainMessage(2, timerID, (int)delay), 0);
        }
    }

    /**
     * timerType is unused; both kinds share one id set, so clearing by id stops either kind.
     */
    public void clearTimer(String timerType, int timerID) {
        activeTimerIds.remove(timerID);
    }

    public void resume()
    {
        // A 3 still waiting in the queue is dropped so queuing cannot switch on after this resume;
        // 4 then ends queuing and flushes.
        if (hasMessages(3))
        {
            removeMessages(3);
        }
        sendEmptyMessage(4);
    }

    static final class TimerEntry
    {
        String type;
        int id;

        public TimerEntry(String type, int id)
        {
            this.type = type;
            this.id = id;
        }
    }
}
