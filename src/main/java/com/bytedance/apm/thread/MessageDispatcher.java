/*
 * Runs posted work on a dedicated HandlerThread and accepts messages before that thread's Looper
 * exists. Until the handler is created, sendMessageAtTime stores each message with its target
 * uptime in delayedMessages. When LooperThread prepares its looper, it creates the handler under
 * lock and posts a QueueDrainer, which hands any frontMessages to the front of the queue and then
 * the delayed ones at their recorded times. removeCallback clears a runnable from both pending
 * queues and from the live handler.
 */
package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.apm.ExceptionReporter;
import com.bytedance.apm.util.CollectionUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs messages on its own HandlerThread. Messages sent before the looper is ready
 * are queued and handed to the handler once the thread has started.
 */
public final class MessageDispatcher {

    final Queue<DelayedMessage> delayedMessages = new ConcurrentLinkedQueue<>();
    final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();
    final Object lock = new Object();
    /**
     * Volatile so that threads calling sendMessageAtTime see the handler once LooperThread sets
     * it; null means the looper is not prepared yet.
     */
    volatile Handler handler;

    private final HandlerThread mThread;

    public MessageDispatcher(String name) {
        mThread = new LooperThread(name);
    }

    public void start() {
        mThread.start();
    }

    public boolean isReady(){
        return handler != null;
    }

    /**
     * Before the handler exists, this obtains a message with a null target. Such a message is only
     * delivered later through handler.sendMessageAtTime, which sets the target.
     */
    public Message obtainMessage(Runnable runnable){
       return Message.obtain(handler,runnable);
    }

    public final boolean postDelayed(Runnable r, long delayMills) {
        return sendMessageDelayed(obtainMessage(r), delayMills);
    }

    public final void removeCallback(Runnable r){
        // The pending queues are scanned only when either holds something; the handler's own queue
        // is cleared separately below.
        if(!delayedMessages.isEmpty() || !frontMessages.isEmpty()){
            CollectionUtils.removeMatching(delayedMessages,r,delayedMatcher);
            CollectionUtils.removeMatching(frontMessages,r,frontMatcher);
        }

        if(handler != null){
            handler.removeCallbacks(r);
        }
    }

    public final boolean sendMessageDelayed(Message msg, long delayMills) {
        // Negative delays are clamped, so a delay of -50 ms becomes 0 and the message runs at the
        // current uptime.
        if (delayMills < 0) {
            delayMills = 0;
        }
        long uptime = SystemClock.uptimeMillis() + delayMills;
        return sendMessageAtTime(msg, uptime);
    }


    public final boolean sendMessageAtTime(Message msg,long uptime){
        // The unlocked read is the fast path once the thread is running. The re-check under lock
        // stops a message being queued after onLooperPrepared has set the handler, when the
        // drainer might already have emptied the queue.
        if(handler == null){
            synchronized (lock){
                if(handler == null){
                    delayedMessages.add(new DelayedMessage(msg,uptime));
                    // Returns true although the message is only stored; delivery waits for the
                    // drainer.
                    return true;
                }
            }
        }

        return handler.sendMessageAtTime(msg,uptime);
    }

    /**
     * Pairs a pending message with the absolute uptime in milliseconds it was scheduled for, so
     * draining keeps the original schedule.
     */
    static final class DelayedMessage{
        Message msg;
        long time;
        DelayedMessage(Message msg,long time){
            this.msg = msg;
            this.time = time;
        }
    }

    final class QueueDrainer implements Runnable{

        @Override public void run() {
            drainFrontMessages();
            drainDelayedMessages();
        }

        void drainDelayedMessages() {
            // Each poll happens under lock. Because removeCallback removes entries without the
            // lock, a poll can return null after the isEmpty check, and that result is skipped.
            while(!delayedMessages.isEmpty()){
                synchronized (lock){
                    DelayedMessage delayedMessage = delayedMessages.poll();
                    if(handler != null && delayedMessage != null){
                        handler.sendMessageAtTime(delayedMessage.msg,delayedMessage.time);
                    }
                }
            }
        }

        void drainFrontMessages(){
           while(!frontMessages.isEmpty()){
               synchronized (lock){
                   if(handler != null){
                       handler.sendMessageAtFrontOfQueue(frontMessages.poll());
                   }
               }
           }
        }
    }

    final class LooperThread extends HandlerThread{

        LooperThread(String name){
            super(name);
        }

        @Override protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (lock){
                // Created inside onLooperPrepared, so new Handler() binds to this thread's looper.
                // Assigning it under lock orders the assignment against the double-check in
                // sendMessageAtTime.
                handler = new Handler();
            }
            // The drainer is the first task posted to the new looper and forwards everything
            // queued before the handler existed.
            handler.post(new QueueDrainer());
            // If a Throwable escapes a message, it is reported with the "apm_error" tag and
            // Looper.loop is entered again, so one failing task does not end the thread.
            for (;;) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                      ExceptionReporter.Holder.INSTANCE.reportException(e, "apm_error");
                }
            }
        }
    }

    /**
     * Matches a queued delayed message to a runnable through its callback. A null runnable matches
     * null entries and entries whose message or callback is missing.
     */
    static final CollectionUtils.Matcher<DelayedMessage,Runnable> delayedMatcher = new CollectionUtils.Matcher<DelayedMessage, Runnable>() {
        @Override public boolean equals(DelayedMessage delayedMessage, Runnable r) {
            if(r == null){
                //noinspection SimplifiableIfStatement
                if(delayedMessage != null && delayedMessage.msg != null && delayedMessage.msg.getCallback() != null){
                    return false;
                }
                return true;
            }

            return delayedMessage != null && delayedMessage.msg != null && r.equals(delayedMessage.msg.getCallback());
        }
    };

    /**
     * Applies the same rule to front-queue messages: a null runnable matches messages without a
     * callback; otherwise the callback must equal r.
     */
    static final CollectionUtils.Matcher<Message,Runnable> frontMatcher = new CollectionUtils.Matcher<Message, Runnable>() {
        @Override public boolean equals(Message message, Runnable r) {
            if(r == null){
                //noinspection SimplifiableIfStatement
                if(message != null && message.getCallback() != null){
                    return false;
                }
                return true;
            }

            return message != null && r.equals(message.getCallback());
        }
    };

}
