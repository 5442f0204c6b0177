/*
 * Drives a mini app's launch steps and forwards their outcomes to one InstallCallback.
 * requestAppInfo fetches app metadata, downloadInstall streams and installs the package, and
 * checkForUpdate asks UpdateManager for a newer version. Each entry point wraps the listener in an
 * anonymous callback that null-checks it before each forward, so a presenter built with a null
 * listener still runs requests but reports nothing. The MiniAppContext supplies the stream
 * download manager and the app info used for performance records. The time source created in the
 * constructor supplies the launch durations attached to install results.
 */
package com.tt.xs.presenter.download;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.manager.AppInfoManager;
import com.tt.xs.miniapp.manager.StreamDownloadManager;
import com.tt.xs.miniapp.manager.UpdateManager;
import com.tt.xs.miniapp.util.PerfMonitor;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.option.DefaultOptions;

public final class DownloadPresenter {
    private MiniAppContext mMiniAppContext;
    /**
     * Created once per presenter; its getTimeOffset() is read at the moment each install result is
     * reported, not when the download starts.
     */
    DefaultOptions.TimeSource optionProvider;
    InstallContract.InstallCallback listener;

    public DownloadPresenter(MiniAppContext context, InstallContract.InstallCallback listener) {
        this.mMiniAppContext = context;
        this.listener = listener;
        MiniAppDelegate mad = MiniAppDelegate.getInstance();
        optionProvider = mad.createTimeSource();
    }

    public void requestAppInfo(Context context, AppInfoEntity appInfo, String referPage) {

        new Object() {
        };
        AppInfoManager.startRequestAppInfo(mMiniAppContext, appInfo, referPage, 0, new AppInfoManager.RequestCallback() {
            @Override
            public void requestAppInfoSuccess(AppInfoEntity appInfo) {
                if (listener != null) {
                    listener.requestAppInfoSuccess(appInfo);
                }
            }

            @Override
            public void requestAppInfoFail(String errorMsg, String httpUrl) {
                if (listener != null) {
                    // Here appInfo is the caller's entity. A local-test app with a non-empty
                    // default URL is reported as success with that unchanged entity; otherwise the
                    // error message and request URL are forwarded.
                    if (appInfo.isLocalTest() && !TextUtils.isEmpty(appInfo.getDefaultUrl())) {
                        // 使用本地的小游戏文件
                        listener.requestAppInfoSuccess(appInfo);
                    } else {
                        listener.requestAppInfoFail(errorMsg, httpUrl);
                    }
                }
            }

            @Override
            public void onRequestStatus(AppInfoEntity appInfoEntity, final int status) {
                // Runs before the listener check, so UpdateManager hears about every status even
                // without a listener; it uses the caller's appInfo, not appInfoEntity.
                UpdateManager.onAppInfoRequested(context, appInfo.appId, appInfo.isLocalTest());
                if (listener != null) {
                    // Status results go through ThreadUtils.post, while request success and fail
                    // are delivered inline.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Statuses 1 to 5 map to offline, not-supported, no-permission,
                            // mismatched-host and expired; any other value is ignored. For status
                            // 4 both mismatchHost and metaExpired run, in that order.
                            switch (status) {
                                case 1:
                                    listener.offline();
                                    break;
                                case 2:
                                    listener.showNotSupportView();
                                    break;
                                case 3:
                                    listener.noPermission();
                                    break;
                                case 4:
                                    listener.mismatchHost();
                                    // a mismatched host is reported as expired as well
                                case 5:
                                    listener.metaExpired();
                                    break;
                                default:
                                    break;
                            }
                        }
                    },true);
                }
            }
        });
    }

    /**
     * 下载并安装小程序asset资源包
     */
    public void downloadInstall(Context context, AppInfoEntity appInfo) {
        AppBrandLogger.d("tma_XSGamePresenter", "downloadInstallMiniApp");
        final PerfMonitor slidePerformanceMonitor = PerfMonitor.Holder.INSTANCE;
        // The record uses the context's app info, not the appInfo argument.
        slidePerformanceMonitor.record(mMiniAppContext.getAppInfo(), "TTAppbrandPresenter_downloadInstallMiniApp");

        // Progress and failure reach the listener on the download callback's thread. Download and
        // install success are re-dispatched through ThreadUtils.execute on the default scheduler.
        mMiniAppContext.getStreamDownloadManager().startDownload(context, appInfo, 0,
                ThreadPools.Holder.INSTANCE , new StreamDownloadManager.InstallListener() {
                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        AppBrandLogger.e("tma_XSGamePresenter", "miniAppDownloadInstallFail errMsg == ", errMsg);
                        // The duration is read when the failure arrives and is sent with the
                        // message.
                        long appLaunchDurationFromAll = optionProvider.getTimeOffset();
                        if (listener != null) {
                            listener.miniAppDownloadInstallFail(errMsg, appLaunchDurationFromAll);
                        }
                    }

                    @Override
                    public void onInstallSuccess() {
                        AppBrandLogger.d("tma_XSGamePresenter", "miniAppInstallSuccess");
                        ThreadUtils.execute(new Action() {
                            @Override
                            public void act() {
                                // Read when the dispatched action runs, rather than when
                                // onInstallSuccess is called.
                                long appLaunchDurationFromAll = optionProvider.getTimeOffset();
                                if (listener != null) {
                                    listener.miniAppInstallSuccess(appLaunchDurationFromAll);
                                }
                            }
                        }, ThreadPools.Holder.INSTANCE, true);

                    }

                    @Override
                    public void onDownloadSuccess(boolean success) {
                        // The success flag is only logged; the listener's onDownloadSuccess takes
                        // no argument and is called for either value.
                        AppBrandLogger.d("tma_XSGamePresenter", "miniAppDownloadSuccess", success);
                        ThreadUtils.execute(new Action() {
                            @Override
                            public void act() {
                                if (listener != null) {
                                    listener.onDownloadSuccess();
                                }
                            }
                        }, ThreadPools.Holder.INSTANCE, true);
                    }

                    @Override
                    public void onProgress(int progress, long packageSize) {
                        if (listener != null) {
                            // packageSize is dropped; only the progress value reaches the
                            // listener.
                            listener.miniAppDownloadInstallProgress(progress);
                        }
                    }
                });
    }

    public void checkForUpdate(Context context, AppInfoEntity appInfo) {
        UpdateManager.checkForUpdate(context, mMiniAppContext, appInfo, new UpdateManager.UpdateCallback() {
            @Override
            public void onCheckForUpdate(AppInfoEntity appInfo) {
                // The entity passed here comes from UpdateManager and shadows the appInfo
                // argument.
                AppBrandLogger.i("tma_XSGamePresenter", "onCheckForUpdate");
                if (listener != null) {
                    listener.onCheckForUpdate(appInfo);
                }
            }

            @Override
            public void onUpdateReady() {
                AppBrandLogger.i("tma_XSGamePresenter", "onUpdateReady");
                if (listener != null) {
                    InstallContract.InstallCallback callback = listener;
                }
            }

            @Override
            public void onUpdateFailed() {
                AppBrandLogger.i("tma_XSGamePresenter", "onUpdateFailed");
                if (listener != null) {
                    InstallContract.InstallCallback callback = listener;
                }
            }

            @Override
            public void onOffline() {
                AppBrandLogger.i("tma_XSGamePresenter", "offline");
                if (listener != null) {
                    // Offline here uses the same listener method as status 1 in requestAppInfo, so
                    // the listener cannot tell which path reported it.
                    listener.offline();
                }
            }
        });
    }


    /**
     * 添加最近使用
     */
    public void addRecentOpen(AppInfoEntity appInfo) {
        // A null entity returns before logging.
        if (appInfo == null) {
            return;
        }
        AppBrandLogger.d("tma_XSGamePresenter", "add recent open");
    }
}
