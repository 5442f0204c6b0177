package com.bytedance.bdturing;

/**
 * When the captcha page was pre-created or refreshed ahead of use, for the page's timing events.
 */
public final class PreloadManager {

    public static final class Holder {
        public static final PreloadManager INSTANCE = new PreloadManager();
    }

    private volatile long preCreateStartTime = System.currentTimeMillis();
    private volatile long refreshStartTime = System.currentTimeMillis();
    private volatile boolean preloaded;

    public long getPreCreateStartTime() {
        return preCreateStartTime;
    }

    public long getRefreshStartTime() {
        return refreshStartTime;
    }

    public void onPreloadFinished() {
        preloaded = true;
    }

    public boolean isPreloaded() {
        return preloaded;
    }
}
