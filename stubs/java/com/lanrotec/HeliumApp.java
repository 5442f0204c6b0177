/*
 * Stand-in for the lanrotec game engine's application object (Helium, a native JS/GL engine not
 * served by any registry). It holds what the host hands the engine (loader, JS-thread handler,
 * settings provider) and the engine's own JS engine; nothing renders on the JVM, so the monitor
 * reports no draw calls and no frame has been entered.
 */
package com.lanrotec;

import android.content.Context;
import android.os.Handler;

import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.jsbinding.JsEngine;
import com.lanrotec.loader.Loader;

import java.util.concurrent.atomic.AtomicLong;

public class HeliumApp {
    public interface CleanUpHook {
        void before();

        void after();
    }

    private static final AtomicLong nextPtr = new AtomicLong(1);

    public final Context context;
    public final long ptr;
    public final long eglContextPtr;
    public Loader loader;
    public Handler handler;
    public Object settingsProvider;
    public volatile long enterFrameTimeMs;
    Helium.AudioInterfaceType audioType;
    private final JsEngine jsEngine = new JsEngine();
    private CleanUpHook cleanUpHook;
    private boolean setUp;
    private boolean monitorOpen;

    public HeliumApp(Context context) {
        this(context, 0L);
    }

    public HeliumApp(Context context, long eglContextPtr) {
        this.context = context;
        this.eglContextPtr = eglContextPtr;
        this.ptr = nextPtr.getAndIncrement();
    }

    public JsContext getJsContext() {
        return jsEngine.getJsContext();
    }

    public synchronized void setup() {
        setUp = true;
    }

    public synchronized boolean isSetUp() {
        return setUp;
    }

    public void setCleanUpHook(CleanUpHook hook) {
        cleanUpHook = hook;
    }

    public synchronized void cleanup() {
        CleanUpHook hook = cleanUpHook;
        if (hook != null) {
            hook.before();
        }
        setUp = false;
        jsEngine.release();
        if (hook != null) {
            hook.after();
        }
    }

    public synchronized void openMonitor() {
        monitorOpen = true;
    }

    /** The engine's monitor data as JSON; null until the monitor is opened. */
    public synchronized String getMonitorData() {
        return monitorOpen ? "{\"drawcall\":0,\"fps\":0}" : null;
    }
}
