/*
 * Singleton that lets one plugin download run alone. pauseOthers pauses every other in-progress
 * download tagged with the plugin mime type and remembers their ids. resumePaused restarts those
 * downloads. PluginDownloader calls pauseOthers for pauseMode 1 and calls resumePaused when a task
 * succeeds, fails or is intercepted.
 */
package com.bytedance.morpheus.mira.download;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述: 控制单例的任务下载 用于挂起当前的下载任务
 */
public final class DownloadQueue {
    private static volatile DownloadQueue instance;
    /**
     * Ids paused by pauseOthers that have not yet been resumed. They are only touched inside the
     * synchronized methods.
     */
    private List<Integer> pausedTaskIds = new ArrayList<>();

    private DownloadQueue() {
    }

    public static DownloadQueue getInstance() {
        if (instance == null) {
            synchronized (PluginVersionRegistry.class) {
                if (instance == null) {
                    instance = new DownloadQueue();
                }
            }
        }
        return instance;
    }

    public synchronized void pauseOthers(Context context, int taskId) {
        List<DownloadInfo> downloadingInfos = Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType("mime_type_plugin");
        for (DownloadInfo info : downloadingInfos) {
            // The task that asked to run alone keeps running.
            if (info.getId() != taskId) {
                Downloader.getInstance(context.getApplicationContext()).pause(info.getId());
                pausedTaskIds.add(info.getId());
            }
        }
    }

    public synchronized void resumePaused(Context context) {
        for (int id : pausedTaskIds) {
            Downloader.getInstance(context.getApplicationContext()).resume(id);
        }
        // The list is cleared after resuming, so a later call does not resume the same tasks
        // again.
        pausedTaskIds.clear();
    }
}
