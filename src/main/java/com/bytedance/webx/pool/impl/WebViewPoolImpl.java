/*
 * Keeps one pool of soft-referenced WebViews per registered type and hands them out by type.
 * register stores a config and prefills it through resize. obtain takes the head of the list, or
 * creates a view directly, and then schedules refills. fillPool adds at most one view per
 * main-thread idle pass, and the main queue is found lazily by initIdleQueue. Changes to the lists
 * and sizes inside the implementation happen under mLock.
 */
package com.bytedance.webx.pool.impl;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.webkit.WebView;

import com.bytedance.webx.config.PoolCallback;
import com.bytedance.webx.config.WebViewPool;
import com.bytedance.webx.utils.WebViewUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebViewPoolImpl implements WebViewPool {

    private final Map<String, com.bytedance.webx.cache.WebViewPool> configs;
    final Context mApplicationContext;
    final Object mLock;

    private PoolCallback callback;
    /**
     * Static, so this flag is shared by every instance.
     */
    private static boolean firstAcquire = true;

    public WebViewPoolImpl(Context context) {
        this.mApplicationContext = context;
        this.mLock = new Object();
        configs = new HashMap<>();
    }

    @Override
    public WebViewPool register(String type, com.bytedance.webx.cache.WebViewPool config) {
        // The first registration of a type wins; later ones and null configs are ignored.
        if (!configs.containsKey(type) && config != null) {
            config.type = type;
            configs.put(type, config);
            // Only reusable configs are prefilled at registration.
            if (config.reusable) {
                resize(type, config.size);
            }
        }
        return this;
    }

    @Override
    public WebView obtain(Context context, String type) {
        SystemClock.uptimeMillis();
        WebView webView = null;
        com.bytedance.webx.cache.WebViewPool config = configs.get(type);
        if (config != null) {
            if (!config.views.isEmpty()) {
                synchronized (mLock) {
                    List<SoftReference<WebView>> views = config.views;
                    // The view comes from the head of the list, and its soft reference may already
                    // be cleared by GC, giving null.
                    webView = views.remove(0).get();
                    if (webView != null) {
                        // Pooled views were built on a MutableContextWrapper around the
                        // application context, so they are rebound to the caller's context.
                        WebViewUtils.resetContext(webView, context);
                    } else {
                        webView = config.config.create(new MutableContextWrapper(context), false);
                        WebViewUtils.setTagFlag(webView, false);
                    }
                    // 补满
                    if (config.views.size() < config.size) {
                        fillPool(config);
                    }
                }
            } else {
                // 直接创建
                webView = config.config.create(new MutableContextWrapper(context), false);
                WebViewUtils.setTagFlag(webView, false);
                resize(type, config.size);
            }
        }
        if (config != null && callback != null) {
            SystemClock.uptimeMillis();
            firstAcquire = false;
        }
        return webView;
    }

    /**
     * 预创建存入Pool，或销毁多余的WebView
     */
    public void resize(String type, int size){
        synchronized (mLock) {
            com.bytedance.webx.cache.WebViewPool config = configs.get(type);
            if (config == null) {
                return;
            }
            int len = config.views.size();
            // The new size is stored before filling, because queued idle handlers compare against
            // config.size.
            config.size = size;
            if (len < size) {
                // For example, with len 1 and size 3, two fillPool calls run, each adding at most
                // one view when the main thread goes idle.
                for (int i = 0; i < size - len; i++) {
                    fillPool(config);
                }
            } else if (len > size) {
                // For example, with len 5 and size 2, indices 4, 3 and 2 are removed from the tail
                // and destroyed.
                for (int i = 0; i < len - size; i++) {
                    WebViewUtils.destroy(config.views.remove(len - 1 - i).get(), mApplicationContext);
                }
            }
        }
    }

    /**
     * 从Pool中移除
     */
    @Override
    public boolean release(String type, WebView webView, boolean refill) {
        if (webView == null) {
            return false;
        }
        com.bytedance.webx.cache.WebViewPool config = configs.get(type);
        if (config == null) {
            return false;
        }

        // Matching is by identity. Cleared references yield null, and null never equals the
        // non-null webView.
        boolean result = removeView(config.views, webView);
        if (refill) {
            // resize with the current size tops the pool back up to its target.
            resize(type, config.size);
        }
        return  result;
    }

    private boolean removeView(List<SoftReference<WebView>> views, WebView webView) {
        synchronized (mLock) {
            Iterator<SoftReference<WebView>> iterator = views.iterator();
            while (iterator.hasNext()) {
                WebView temp = iterator.next().get();
                if (temp == webView) {
                    iterator.remove();
                    return true;
                }
            }

            return false;
        }
    }

    MessageQueue messageQueue;

    /**
     * fill use idle handler
     * @param config
     */
    void fillPool(final com.bytedance.webx.cache.WebViewPool config) {
        // other sdk compatible
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Once the main queue is cached, handlers are added directly; otherwise initIdleQueue
        // finds the queue and calls back into fillPool.
        if (messageQueue != null) {
            messageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public final boolean queueIdle() {
                    synchronized (mLock) {
                        List<SoftReference<WebView>> views = config.views;
                        // The size is rechecked under the lock because several handlers may be
                        // queued at once, and surplus ones add nothing.
                        if (views.size() < config.size) {
                            WebView webView = config.config.create(new MutableContextWrapper(mApplicationContext), true);
                            views.add(new SoftReference<>(webView));
                            WebViewUtils.setTagFlag(webView, true);
                        }
                        // Returning false removes the handler after one run.
                        return false;
                    }
                }
            });
        } else {
            initIdleQueue(config);
        }
    }

    private void initIdleQueue(final com.bytedance.webx.cache.WebViewPool config) {
        // From M the main queue is reachable from any thread. Earlier versions only expose the
        // current thread's queue, so the lookup must run on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            messageQueue = Looper.getMainLooper().getQueue();
            fillPool(config);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            messageQueue = Looper.myQueue();
            fillPool(config);
        } else {
            // Off the main thread, queue capture and filling are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    messageQueue = Looper.myQueue();
                    fillPool(config);
                }
            });
        }
    }
}
