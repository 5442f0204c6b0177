/*
 * Adapts the host support interface by handing each call to an app-side manager: bundle managers
 * answer the SDK support and script SDK version queries, the preload manager runs preloads and
 * holds their config, and the locale manager takes language changes. The two queries log any
 * exception and return false or an empty string instead of throwing.
 */
package com.tt.xs.miniapp;

import android.content.Context;

import com.tt.xs.miniapp.manager.MiniAppPreloadManager;
import com.tt.xs.miniapp.manager.bundle.BundleVersionManager;
import com.tt.xs.miniapp.manager.InstallExtSrcAction;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.appbase.IAppbrandSupport;
import com.tt.xs.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;
import com.tt.xs.miniapphost.entity.MiniAppPreloadConfigEntity;
import com.tt.xs.miniapphost.entity.PreLoadAppEntity;
import com.tt.xs.miniapphost.entity.PreloadExtSrcEntity;
import com.tt.xs.miniapphost.locale.LocaleManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppbrandOpenImpl implements IAppbrandSupport {

    private static final String TAG = "tma_AppbrandOpenImpl";

    @Override
    public boolean isSDKSupport(Context context) {
        try {
            return MiniAppManager.getBundleManager().isSdkSupport(context, 0);
        } catch (Exception e) {
            AppBrandLogger.e(TAG, e);
            // Any failure during the check counts as unsupported rather than reaching the host.
            return false;
        }
    }

    @Override
    public String getTmaJssdkVersion(Context context) {
        try {
            return BundleVersionManager.Holder.INSTANCE.getSdkVersion(context);
        } catch (Exception e) {
            AppBrandLogger.e(TAG, e);
            return "";
        }
    }

    @Override
    public void preloadMiniApp(List<PreLoadAppEntity> entityList, List<PreloadExtSrcEntity> extSrcEntityList) {
        // Passes no response headers and no listener, so this overload gets no list-check
        // callback.
        MiniAppPreloadManager.startPreloadMiniApp(entityList, null, null);
        // A null list skips source installation, but an empty non-null list still schedules the
        // install action.
        if (extSrcEntityList != null) {
            AppBrandLogger.d("SrcDownloadInstallManager", "startPreload");
            // download and install the extra sources off the calling thread
            ThreadUtils.execute(new InstallExtSrcAction(extSrcEntityList), ThreadPools.Holder.INSTANCE, true);
        }
    }

    @Override
    public void preloadMiniApp(List<PreLoadAppEntity> entityList, Map<String, String> responseHeaderMap, MiniAppPreloadListCheckListener listener) {
        // Headers and listener are forwarded unchanged; this overload installs no extra sources.
        MiniAppPreloadManager.startPreloadMiniApp(entityList, responseHeaderMap, listener);
    }

    @Override
    public void setMiniAppPreloadConfigEntity(MiniAppPreloadConfigEntity configEntity) {
        MiniAppPreloadManager.setMiniAppPreloadConfigEntity(configEntity);
    }

    @Override
    public void switchLang(Locale locale) {
        LocaleManager.getInst().setLocale(locale);
    }
}
