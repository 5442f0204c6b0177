/*
 * Moves trace notifications from any calling thread onto one dedicated background looper thread,
 * where each message's payload is cast according to its code. setCallback stores the callback and
 * creates that thread and handler on its first call; dispatch posts only once the handler exists,
 * so messages sent before any setCallback call are silently dropped. The handler reads the current
 * callback when a message runs, not when it was sent.
 */
package com.ss.android.common.applog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ss.android.common.util.Logger;

import java.util.List;

public class LogTraceDispatcher {
    public interface TraceCallback {
    }

    /**
     * Volatile so the handler thread sees the latest callback set from another thread.
     */
    static volatile TraceCallback callback;
    /**
     * Null until the first setCallback; volatile so the double-checked creation below publishes a
     * fully built handler to dispatch callers.
     */
    private static volatile TraceHandler handler;

    public static void dispatch(int what,
                                int arg1, Object[] obj) {
        TraceHandler handler = LogTraceDispatcher.handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    public static void setCallback(TraceCallback callback) {
        LogTraceDispatcher.callback = callback;
        if (LogTraceDispatcher.handler == null) {
            // Double-checked lock so that concurrent first calls to setCallback start only one
            // HandlerThread.
            synchronized (LogTraceDispatcher.class) {
                if (LogTraceDispatcher.handler == null) {
                    HandlerThread handlerThread = new HandlerThread("LogTraceThread");
                    handlerThread.start();
                    // getLooper blocks until the started thread has prepared its looper, so the
                    // handler is bound to a live looper.
                    handler = new TraceHandler(handlerThread.getLooper());
                }
            }
        }
    }

    static final class TraceHandler extends Handler {

        public TraceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceCallback callback = LogTraceDispatcher.callback;
            try {
                // Payloads are only unpacked here; malformed ones end up in the catch below.
                switch (msg.what) {
                    // Expects obj as an Object[] whose first element is a Boolean; a null element
                    // throws on unboxing.
                    case 0: {
                        if (callback != null) {
                            Object[] objects = (Object[])msg.obj;
                            boolean value = (Boolean)objects[0];
                            return;
                        }
                        break;
                    }
                    case 1: {
                        if (callback != null) {
                            int count = msg.arg1;
                        }
                        break;
                    }
                    // Expects a Boolean then a Long; a boxed Integer in the second slot fails the
                    // Long cast.
                    case 2: {
                        if (callback != null) {
                            Object[] objects = (Object[])msg.obj;
                            boolean deleteEvent = (Boolean)objects[0];
                            long count = (Long)objects[1];
                        }
                        break;
                    }
                    case 3: {
                        if (callback != null) {
                            Object events = msg.obj;

                        }
                        break;
                    }
                    case 4: {
                        if (callback != null) {
                            Object[] objects = (Object[])msg.obj;
                            for (Object event : (List<?>)objects[0]) {
                            }
                        }
                        break;
                    }
                    case 5: {
                        if (callback != null) {
                            Object[] objects = (Object[])msg.obj;
                            // Needs an array of at least four elements, the fourth an Integer; a
                            // shorter array throws ArrayIndexOutOfBoundsException.
                            int earliest = (Integer)objects[3];

                        }
                        break;
                    }
                    case 6: {
                        if (callback != null) {
                            Object ids = msg.obj;
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Throwable t) {
                // Catching Throwable keeps the trace thread's looper running after a bad message;
                // the error is only logged.
                Logger.e("handle log trace exception", t);
            }
        }
    }
}
