/*
 * Starts plugin downloads through the socialbase Downloader and turns its callbacks into
 * PluginState updates and stats records. startDownload builds a listener and an interceptor, picks
 * the queueing mode from downloadType and pauseMode, and enqueues a task named from the source,
 * package and md5. A finished file is checked against the expected md5 and the host ABI. It is
 * then installed, handed to PreDownloader, or deleted. When source is not 3, each outcome marks
 * the package version in PluginVersionRegistry and retriggers PreDownloader.preDownloadPlugins,
 * which waits on those marks.
 */
package com.bytedance.morpheus.mira.download;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.mira.Mira;
import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.packageinfo.PackageInfoUtils;
import com.bytedance.morpheus.MorpheusHost;
import com.bytedance.morpheus.StateManager;
import com.bytedance.morpheus.mira.MiraMorpheusHelper;
import com.bytedance.morpheus.mira.contract.PluginMarker;
import com.bytedance.morpheus.mira.stats.StatsManager;
import com.bytedance.morpheus.mira.util.NetworkUtils2;
import com.bytedance.morpheus.state.PluginState;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;

public class PluginDownloader {

    static final String LOG_TAG = "morpheus-" + PluginDownloader.class.getSimpleName();

    private static volatile PluginDownloader instance;
    /**
     * CONCURRENCE keeps the enqueue type at ENQUEUE_NONE. QUEUE appends tasks to the tail unless
     * pauseMode is 1.
     */
    public MiraMorpheusHelper.DownloadType downloadType;

    Application mContext;

    private PluginDownloader() {
        downloadType = MiraMorpheusHelper.DownloadType.CONCURRENCE;
        mContext = MorpheusHost.miraHost.getApplication();
    }

    public static PluginDownloader getInstance() {
        if (instance == null) {
            synchronized (PluginDownloader.class) {
                if (instance == null) {
                    instance = new PluginDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * source picks both the file-name prefix and what happens after a good download. pauseMode 1
     * pauses other plugin downloads until this one ends. installAfterDownload takes effect only
     * for sources 0 and 1.
     */
    public void startDownload(final String url, final String packageName, final int versionCode, final String md5, boolean onlyWifi, List<String> backUpUrls,
                              final int source, int pauseMode, final boolean installAfterDownload, final PluginMarker marker) {

        final AbsDownloadListener absDownloadListener = new AbsDownloadListener() {
            @Override
            public void onProgress(DownloadInfo info) {
                if (info != null) {
                    // A total of zero means the size is not yet known, so no progress state is
                    // sent.
                    if (info.getTotalBytes() != 0) {
                        PluginState state = new PluginState(packageName, versionCode, 2);
                        state.setTotalBytes(info.getTotalBytes());
                        state.setBytesDownloaded(info.getCurBytes());
                        StateManager.getInstance().notifyStateChange(state);

                        // For an uninstalled plugin from source 0 or 1, the stored state is also
                        // overwritten, so getState reflects the progress too.
                        if (isPluginUninstalled(source, packageName)) {
                            StateManager.getInstance().modifyState(state);
                        }
                    }
                }
            }

            @Override
            public void onStart(DownloadInfo info) {
                MiraLogger.d(LOG_TAG, "download start : " + packageName + " : " + versionCode);
                StatsManager.getInstance().getRecorder().record(10000, packageName, versionCode, -1, -1, null, System.currentTimeMillis());
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                if (info != null) {
                    MiraLogger.d(LOG_TAG, "download onSuccessed : " + packageName + " : " + versionCode);
                    // Paused downloads resume as soon as this one ends, before the file is
                    // verified.
                    DownloadQueue.getInstance().resumePaused(mContext);
                    File destFile = new File(info.getSavePath(), info.getName());
                    String fileMd5 = DigestUtils.md5Hex(destFile);
                    // An empty or null digest counts as a mismatch.
                    boolean md5Result = !TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5);
                    boolean abiResult = Mira.isPluginApkMatchHostAbi(destFile);

                    if (md5Result && abiResult) {
                        StatsManager.getInstance().getRecorder().record(11000, packageName, versionCode, info.getDownloadTime(), NetworkUtils2.getNetworkType(mContext), null, System.currentTimeMillis());
                        // Sources 0 and 1 report status 3 with the final byte counts and download
                        // time. Source 3 instead moves the file into pre-download storage. Any
                        // other source only gets the stats record.
                        if (source == 0 || source == 1) {
                            PluginState state = new PluginState(packageName, versionCode, 3);
                            state.setTotalBytes(info.getTotalBytes());
                            state.setBytesDownloaded(info.getCurBytes());
                            state.setDownloadTime(info.getDownloadTime());
                            StateManager.getInstance().notifyStateChange(state);
                            if (isPluginUninstalled(source, packageName)) {
                                StateManager.getInstance().modifyState(state);
                            }
                            if (installAfterDownload) {
                                Mira.asyncInstallPlugin(destFile);
                            }
                        } else if (source == 3) {
                            PreDownloader.getInstance().saveDownloaded(md5, versionCode, destFile);
                        }
                    } else {
                        RuntimeException e;
                        int errorCode;
                        // The ABI check takes precedence, so a file that fails both checks is
                        // reported as 12002, not 12001. Either way the file is deleted.
                        if (!abiResult) {
                            e = new RuntimeException("PluginAbi not match hostAbi[" + Mira.getHostAbi() + "] md5[" + md5 + "]");
                            errorCode = 12002;
                        } else {
                            e = new RuntimeException("Check md5 failed. " + fileMd5 + " != " + md5);
                            errorCode = 12001;
                        }
                        reportFailure(source, packageName, versionCode, e);
                        StatsManager.getInstance().getRecorder().record(errorCode, packageName, versionCode, -1, NetworkUtils2.getNetworkType(mContext), e, System.currentTimeMillis());
                        destFile.delete();
                    }

                    // Source 3 skips this step, so the completion of a pre-download does not start
                    // another pre-download pass.
                    if (source != 3) {
                        PluginVersionRegistry.getInstance().putVersionStatus(packageName, versionCode, 0);
                        PreDownloader.getInstance().preDownloadPlugins();
                    }
                }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                MiraLogger.d(LOG_TAG, "download onFailed : " + packageName + " : " + versionCode);
                DownloadQueue.getInstance().resumePaused(mContext);
                reportFailure(source, packageName, versionCode, e);
                // Downloader error codes are offset by 11100, so error 5 is recorded as 11105. A
                // null exception is recorded as 12000.
                int errorCode = e != null ? e.getErrorCode() + 11100 : 12000;
                StatsManager.getInstance().getRecorder().record(errorCode, packageName, versionCode, -1, NetworkUtils2.getNetworkType(mContext), e, System.currentTimeMillis());

                if (source != 3) {
                    PluginVersionRegistry.getInstance().putVersionStatus(packageName, versionCode, 0);
                    PreDownloader.getInstance().preDownloadPlugins();
                }
            }
        };

        final DownloadInterceptor interceptor = new DownloadInterceptor() {
            @Override
            public boolean intercept() {

                // A package with no installed plugin counts as version 0, so any positive
                // versionCode passes the version check.
                int hostVersion = 0;
                Plugin plugin = Mira.getPlugin(packageName);
                if (plugin != null) {
                    hostVersion = plugin.mVersionCode;
                }
                // Returning true intercepts the task and runs the same cleanup as a finished
                // download. An older or equal version gives error -104: for example, installed 10
                // and requested 10. A newer version already on disk gives -105.
                if (versionCode <= hostVersion || isAlreadyDownloaded(packageName, versionCode)) {
                    MiraLogger.i(LOG_TAG, "download intercept : " + packageName + " : " + versionCode);
                    DownloadQueue.getInstance().resumePaused(mContext);
                    if (source != 3) {
                        PluginVersionRegistry.getInstance().putVersionStatus(packageName, versionCode, 0);
                        PreDownloader.getInstance().preDownloadPlugins();
                    }
                    PluginState state = new PluginState(packageName, versionCode, 6);
                    state.setErrorCode(versionCode <= hostVersion ? -104 : -105);
                    StateManager.getInstance().notifyStateChange(state);
                    return true;
                } else {
                    return false;
                }
            }
        };

        EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
        // Only QUEUE mode queues at the tail. A task with pauseMode 1 is never queued behind
        // others.
        if (downloadType == MiraMorpheusHelper.DownloadType.QUEUE && pauseMode != 1) {
            enqueueType = EnqueueType.ENQUEUE_TAIL;
        }

        String prefix;
        if (source == 1) {
            prefix = "sc";
        } else if (source == 0) {
            prefix = "auto";
        } else if (source == 3) {
            prefix = "pre";
        } else {
            prefix = "";
        }

        // Names look like auto_<package>_<md5>.jar, and isAlreadyDownloaded later matches files in
        // this directory by package name. Five retries are requested.
        int taskId = Downloader.with(Mira.getAppContext())
                .url(url)
                .name(String.format("%s_%s_%s.jar", prefix, packageName, md5))
                .onlyWifi(onlyWifi)
                .savePath(PluginDirHelper.getDownloadDir())
                .retryCount(5)
                .mimeType("mime_type_plugin")
                .backUpUrls(backUpUrls)
                .subThreadListener(absDownloadListener)
                .interceptor(interceptor)
                .isOpenLimitSpeed(MiraMorpheusHelper.openLimitSpeed)
                .enqueueType(enqueueType)
                .download();

        // Other downloads are paused only after this task is enqueued, because its id is needed to
        // exclude it.
        if (pauseMode == 1) {
            DownloadQueue.getInstance().pauseOthers(mContext, taskId);
        }

    }


    /**
     * 任务出现异常 状态改变通知
     */
    void reportFailure(int source, String packageName, int versionCode, Exception e) {
        // Every failure sent through here carries status 6 and error -100, with the specific cause
        // in the exception.
        PluginState state = new PluginState(packageName, versionCode, 6);
        state.setErrorCode(-100);
        state.setException(e);
        StateManager.getInstance().notifyStateChange(state);
        if (isPluginUninstalled(source, packageName)) {
            StateManager.getInstance().modifyState(state);
        }
    }

    /**
     * 下载文件中是否包含该文件 ---如果有的话 不重复下载
     *
     * @return true if plugin downloaded
     */
    boolean isAlreadyDownloaded(String packageName, int versionCode) {
        // Any exception is logged and treated as not downloaded, including the one raised when a
        // missing directory gives a null listing.
        try {
            File dir = new File(PluginDirHelper.getDownloadDir());
            for (File f : dir.listFiles()) {
                // The name match only narrows the search. The parsed package name and the version
                // code must both match, and a file that fails to parse is skipped.
                if (f.getName().contains(packageName)) {
                    try {
                        // double check
                        PackageInfo info = PackageInfoUtils.getPackageInfo(f);
                        if (TextUtils.equals(info.packageName, packageName)
                                && info.versionCode == versionCode) {
                            return true;
                        }
                    } catch (Exception e) {
                        MiraLogger.e(LOG_TAG, "isPluginDownloaded parse failed: " + f.getName(), e);
                    }
                }
            }
        } catch (Exception e) {
            MiraLogger.e(LOG_TAG, "isPluginDownloaded failed.", e);
        }
        return false;
    }

    /**
     * 插件是否已被卸载
     */
    static boolean isPluginUninstalled(int source, String packageName) {
        // Only sources 0 and 1 query PluginManager. For any other source the result is false, and
        // no lookup is made.
        return (source == 1 || source == 0)
                && PluginManager.getInstance().getPlugin(packageName).isUninstalled();
    }
}
