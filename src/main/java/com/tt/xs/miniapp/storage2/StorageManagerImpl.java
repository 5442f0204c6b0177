/*
 * Finds which mini apps have data on the device and wipes one app's stored data on request.
 * listStorageAppIds collects ids from names in the download directory and from package directories
 * that hold package files of type 0 or 3, keeping only names that start with tt or jy. isAllowed
 * treats its argument as an app id. Only when that id is in the list does it clear the sandbox,
 * cache and temp directories, the permission and storage preference files, the downloaded entry
 * and the packages, and then return true.
 */
package com.tt.xs.miniapp.storage2;

import android.app.Application;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapp.manager.MiniAppFileUtils;
import com.tt.xs.miniapp.manager.MiniAppPkgManager;
import com.tt.xs.miniapp.mmkv.MMKVUtil;
import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapp.util.SandboxDirs;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.host.UrlFilter;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 小程序存储模块管理类
 */
public final class StorageManagerImpl implements UrlFilter {

    private static final String TAG = "StorageManagerImpl";

    private final MiniAppContext mMiniAppContext;

    public StorageManagerImpl(MiniAppContext miniAppContext) {
        mMiniAppContext = miniAppContext;
    }

    /**
     * With no application context the list is empty; with no package root it holds only
     * download-directory ids. An id can appear several times, once from the download directory and
     * once per matching package file, which membership tests such as the one in isAllowed
     * tolerate.
     */
    public List<String> listStorageAppIds() {
        List<String> result = new ArrayList<>();

        Application context = MiniAppManager.getInst().getApplicationContext();
        if (null == context) {
            AppBrandLogger.d(TAG, "context == null");
            return result;
        }

        //根据下载目录查找
        File appInfoDir = MiniAppDirs.getAppDownloadDir(context);
        if (appInfoDir != null && appInfoDir.exists() && appInfoDir.isDirectory()) {
            String[] backupFiles = appInfoDir.list();
            if (backupFiles != null) {
                for (String packageName : backupFiles) {
                    if (TextUtils.isEmpty(packageName)) {
                        continue;
                    }
                    // Only the name test is applied here, so a matching entry counts whether it is
                    // a file or a directory.
                    if (isMiniAppDir(packageName)) {
                        result.add(packageName);
                    }
                }
            }
        }

        //根据pkg路径查找
        File rootDirFile = MiniAppDirs.getPkgRootDir(context);
        if (rootDirFile == null) {
            return result;
        }
        if (!rootDirFile.exists() || !rootDirFile.isDirectory()) {
            return result;
        }

        String[] appDirs = rootDirFile.list();
        for (String appId : appDirs) {
            // The prefix test below runs on the resolved root directory's name, not on the listed
            // entry itself.
            File appRootDir = MiniAppFileUtils.getAppRootDir(context, appId);
            if (appRootDir.exists() && appRootDir.isDirectory()) {
                if (isMiniAppDir(appRootDir.getName())) {
                    // 查找appId所在的结果
                    String[] itsChildFileArray = appRootDir.list();
                    for (String childFileName : itsChildFileArray) {
                        // Each child that is a package file of type 0 or 3 adds appId once more.
                        if (MiniAppFileUtils.isPkgFileOfType(childFileName, 0) ||
                                MiniAppFileUtils.isPkgFileOfType(childFileName, 3)) {
                            result.add(appId);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * True only for a non-empty name starting with tt or jy; for example tt12 passes and ab12
     * fails.
     */
    private Boolean isMiniAppDir(String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return false;
        }

        if (dirName.startsWith("tt") || dirName.startsWith("jy")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAllowed(String url) {
        // An empty argument is only logged; the membership check below still decides the result.
        if (TextUtils.isEmpty(url)) {
            AppBrandLogger.e(TAG, "cleanMiniAppStorage appId is null");
        }

        AppBrandLogger.d(TAG, "not login");

        Application context = MiniAppManager.getInst().getApplicationContext();
        if (null == context) {
            AppBrandLogger.d(TAG, "context == null");
            return false;
        }
        String appId = url;

        // Nothing is deleted unless listStorageAppIds found the id, so an id with no download or
        // package data returns false with nothing touched.
        List<String> storageList = listStorageAppIds();
        if (storageList.contains(appId)) {
            AppBrandLogger.d(TAG, "clean start, id: ", appId);
            // 清理私有目录数据
            try {
                // userSandbox
                HostUtils.clearDir(SandboxDirs.getUserSandboxFile(context, appId));
                // cache
                HostUtils.clearDir(SandboxDirs.getExternalUserCacheFile(context, appId));
                // tmp
                String prefix = MiniAppDelegate.getInstance().getAppPrefix();
                // With prefix p the temp path is <temp dir>/p/<appId>; with no prefix it is <temp
                // dir>/<appId>.
                String path = prefix == null ? appId : prefix + File.separator + appId;
                File tmp = new File(SandboxDirs.getExternalTempDir(context), path);
                SandboxDirs.INSTANCE.ensureDir(tmp);
                HostUtils.clearDir(tmp);

            } catch (Exception e) {
                // An exception in any directory step is logged and skips the remaining directory
                // steps, but the preference, download and package cleanup below still runs.
                AppBrandLogger.e(TAG, e);
            }
            AppBrandLogger.d(TAG, "clean end,id: ", appId);

            // 清理小程序持久化权限和存储信息
            MMKVUtil.getPreferences(context, MiniAppPermissions.getPermissionSpPrefix() + appId).
                    edit().clear().commit();
            // Both preference files are named by a prefix plus the app id, so only this app's
            // entries are cleared.
            MMKVUtil.getPreferences(context, mMiniAppContext.getExternalStorage().getStorageSpPrefix() + appId).
                    edit().clear().commit();
            AppBrandLogger.d(TAG, "clean StorageInfo end, id: ", appId);

            final File target = MiniAppDirs.getAppDownloadDir(MiniAppManager.getInst().getApplicationContext());
            HostUtils.delete(new File(target, appId));
            AppBrandLogger.d(TAG, "clean zip");

            // Packages of types 0, 3 and 1 are deleted, one more type than listStorageAppIds looks
            // for.
            MiniAppPkgManager.deletePkgs(appId, 0, 3, 1);

            AppBrandLogger.d(TAG, "clean pkg");

            // true reports that data for the id was found and the cleanup ran; false means nothing
            // was done.
            return true;
        } else {
            return false;
        }

    }


}
