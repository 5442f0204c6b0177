/*
 * Spaces out and queues app installs by download id. enqueueInstall installs at once through
 * installNow, retries itself one second later when the last install was under 1000 ms ago, returns
 * early when InstallStatus.Current.value is 1, or puts the id on a queue trimmed by a size
 * setting. processInstallQueue polls one id, installs it on the main thread and reposts
 * installRunnable 20000 ms later, so the queue drains one id per run. Runs are triggered by that
 * handler post, by onDownloadInfoReady, and by the foreground listener from the constructor, which
 * keeps a minimum gap between resume-triggered runs. The queue is locked for polls, trims and
 * offers.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.app.lifecycle.AppStatusListener;
import com.ss.android.socialbase.downloader.app.lifecycle.AppStatusMonitor;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public final class InstallQueueManager {
    long lastResumeInstallTime;
    /**
     * Download ids in arrival order. Polls, trims and offers lock on it, but the isEmpty checks do
     * not.
     */
    final Queue<Integer> installQueue = new ArrayDeque<>();
    private boolean installing = false;
    Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * The main-thread runnable used by every scheduled queue run. It is removed or checked with
     * hasCallbacks before posting, so usually only one run is pending.
     */
    Runnable installRunnable = new Runnable() {
        public void run() {
            InstallQueueManager.this.processInstallQueue();
        }
    };
    private long lastInstallTimeMs;
    /**
     * A soft reference, so the activity can be reclaimed under memory pressure.
     * getUnknownSourceActivity clears the reference after one read.
     */
    private SoftReference<JumpUnknownSourceActivity> unknownSourceActivityRef;

    /**
     * Private, so the only instance is SingletonHolder.INSTANCE, and the foreground listener below
     * is registered once.
     */
    private InstallQueueManager() {
        AppStatusMonitor.INSTANCE.registerListener(new AppStatusListener() {
            @Override
            public void onAppForeground() {
                if (!InstallQueueManager.this.installQueue.isEmpty()) {
                    // The interval comes from the global settings and defaults to 120000 ms.
                    long interval = DownloadSettings.GLOBAL.optLong("install_on_resume_install_interval", 120000L);
                    long elapsed = System.currentTimeMillis() - InstallQueueManager.this.lastResumeInstallTime;
                    // Too soon after the last resume install: schedule the rest of the interval instead
                    if (elapsed < interval) {
                        // With the default 120000 ms and 30000 ms elapsed, the run is posted 90000
                        // ms later, unless a run is already pending.
                        if (!InstallQueueManager.this.mMainThreadHandler.hasCallbacks(InstallQueueManager.this.installRunnable)) {
                            InstallQueueManager.this.mMainThreadHandler.postDelayed(InstallQueueManager.this.installRunnable, interval - elapsed);
                        }
                        return;
                    }
                    InstallQueueManager.this.lastResumeInstallTime = System.currentTimeMillis();
                    InstallQueueManager.this.processInstallQueue();
                }
            }

            @Override
            public void onAppBackground() {
            }
        });
    }

    /**
     * Installs the next queued id and reposts itself 20000 ms later. When the queue is empty, it
     * clears installing and posts nothing. On API 29 and above in the background, it returns
     * without touching the queue.
     */
    void processInstallQueue() {
        // From Android 10 on, installs are only started while the app is in the foreground
        if (Build.VERSION.SDK_INT < 29 || AppStatusMonitor.INSTANCE.isAppForeground()) {
            final Integer downloadId;
            synchronized (this.installQueue) {
                downloadId = this.installQueue.poll();
            }
            // Drops any pending run, so this call's own 20000 ms post is the one left waiting.
            this.mMainThreadHandler.removeCallbacks(this.installRunnable);
            if (downloadId != null) {
                final Context appContext = DownloadComponentManager.getAppContext();
                // installNow is always run on the main thread, and is posted there when this is
                // called from another thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    this.mMainThreadHandler.post(new Runnable() {
                        public void run() {
                            InstallQueueManager.this.installNow(appContext, downloadId, false);
                        }
                    });
                } else {
                    installNow(appContext, downloadId, false);
                }
                this.mMainThreadHandler.postDelayed(this.installRunnable, 20000L);
                return;
            }
            this.installing = false;
        }
    }

    /**
     * Only a non-null info with a non-empty extra triggers a queue run. The extra's content is not
     * read.
     */
    void onDownloadInfoReady(DownloadInfo downloadInfo, String extra) {
        if (downloadInfo != null && !TextUtils.isEmpty(extra)) {
            processInstallQueue();
        }
    }

    /**
     * Lazy holder: the class loader creates INSTANCE on first access to this class, exactly once.
     */
    public static final class SingletonHolder {
        public static final InstallQueueManager INSTANCE = new InstallQueueManager();
    }

    /**
     * Returns installNow's result when it installs directly. Every deferred or queued path returns
     * 1.
     */
    public int enqueueInstall(final Context context, final int downloadId, final boolean immediately) {
        int legacySdk;
        if (immediately) {
            return installNow(context, downloadId, immediately);
        }
        // For example, a call 400 ms after the last install is retried after a full 1000 ms with
        // the same arguments, not after the remaining 600 ms.
        if ((System.currentTimeMillis() - this.lastInstallTimeMs < 1000 ? 1 : 0) != 0) {
            this.mMainThreadHandler.postDelayed(new Runnable() {
                public void run() {
                    InstallQueueManager.this.enqueueInstall(context, downloadId, immediately);
                }
            }, 1000);
            return 1;
        } else if (AppStatusMonitor.INSTANCE.isAppForeground()) {
            Logger.i("leaves", "on Foreground");
            return installNow(context, downloadId, immediately);
        } else if (InstallStatus.Current.value == 1) {
            return 1;
        } else {
            if (Build.VERSION.SDK_INT < 29) {
                legacySdk = 1;
            } else {
                legacySdk = 0;
            }
            // Below API 29, an idle manager with an empty queue installs at once even in the
            // background.
            if (this.installQueue.isEmpty() && !this.installing && legacySdk != 0) {
                return installNow(context, downloadId, immediately);
            }
            // The trim keeps at most maxQueueSize ids from the tail, default 3. The offer below
            // can then bring the size to maxQueueSize + 1, which is 4 with the default.
            int maxQueueSize = DownloadSettings.GLOBAL.optInt("install_queue_size", 3);
            synchronized (this.installQueue) {
                while (this.installQueue.size() > maxQueueSize) {
                    this.installQueue.poll();
                }
            }
            // Below API 29, a timeout run is rescheduled using the per-download
            // install_queue_timeout, default 20000 ms. On newer versions the queue waits for the
            // foreground listener or onDownloadInfoReady.
            if (legacySdk != 0) {
                this.mMainThreadHandler.removeCallbacks(this.installRunnable);
                this.mMainThreadHandler.postDelayed(this.installRunnable, DownloadSettings.obtain(downloadId, null).optLong("install_queue_timeout", 20000L));
            }
            synchronized (this.installQueue) {
                // An id already queued is not added a second time.
                if (!this.installQueue.contains(downloadId)) {
                    this.installQueue.offer(downloadId);
                }
            }
            return 1;
        }
    }

    /**
     * Marks installing when AppInstaller.install returns 1. It records lastInstallTimeMs whatever
     * the result, and that time drives the 1000 ms spacing in enqueueInstall.
     */
    int installNow(Context context, int downloadId, boolean immediately) {
        int result = AppInstaller.install(context, downloadId, immediately);
        if (result == 1) {
            this.installing = true;
        }
        this.lastInstallTimeMs = System.currentTimeMillis();
        return result;
    }

    public void setUnknownSourceActivity(JumpUnknownSourceActivity jumpUnknownSourceActivity) {
        this.unknownSourceActivityRef = new SoftReference<>(jumpUnknownSourceActivity);
    }

    /**
     * Hands out the stored activity once. The reference is cleared here, so a second call returns
     * null until setUnknownSourceActivity runs again.
     */
    public JumpUnknownSourceActivity getUnknownSourceActivity() {
        SoftReference<JumpUnknownSourceActivity> softReference = this.unknownSourceActivityRef;
        JumpUnknownSourceActivity jumpUnknownSourceActivity = softReference == null ? null : softReference.get();
        this.unknownSourceActivityRef = null;
        return jumpUnknownSourceActivity;
    }
}
