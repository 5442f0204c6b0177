/*
 * Decides whether an extra source package is already installed, and recovers a leftover temp
 * archive when it is not. A non-empty install directory counts as installed. Otherwise, if the
 * temp file exists, it is unzipped into that directory and deleted, giving true. Any failure there
 * is reported with code 1025 and gives false.
 */
package com.tt.xs.miniapp.manager;

import android.util.Log;

import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.PreloadExtSrcEntity;
import com.tt.xs.miniapphost.util.HostUtils;
import com.tt.xs.miniapphost.report.ReportHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 额外的数据包
 */
public final class SrcDownloadInstallManager {

    //判断是否已安装，若有残留的临时包则解压
    static boolean installExtSrc(
            PreloadExtSrcEntity extSrc) {
        boolean execExistResult = true;
        File extSrcAppInstallDir = MiniAppDirs.getExtSrcInstallDir(extSrc.getExtsrcuid());
        // An install directory that exists but is empty, or whose listing returns null, counts as
        // not installed.
        if (extSrcAppInstallDir.exists() && extSrcAppInstallDir.isDirectory()) {
            File[] files = extSrcAppInstallDir.listFiles();
            execExistResult = files != null && files.length != 0;
        } else {
            execExistResult = false;
        }

        if (!execExistResult) {
            File downloadFile = MiniAppDirs.getExtSrcTempFile(extSrc.getExtsrcuid());
            // With no temp file the result stays false, so the caller downloads the package.
            if (downloadFile.exists()) {
                try {
                    //解压
                    HostUtils.unzip(downloadFile.getAbsolutePath(), extSrcAppInstallDir.getAbsolutePath());

                    HostUtils.delete(downloadFile);
                    execExistResult = true;

                    AppBrandLogger.d("SrcDownloadInstallManager", "installExtSrcDir absolutePath", downloadFile.getAbsolutePath(), " canonicalPath", downloadFile.getCanonicalPath());
                } catch (Exception e) {
                    AppBrandLogger.e("SrcDownloadInstallManager", "isExtSrcInstalled", e);
                    JSONObject reportErrMsg = new JSONObject();
                    try {
                        reportErrMsg.put("errMsg", Log.getStackTraceString(e));
                    } catch (JSONException e1) {
                        AppBrandLogger.e("SrcDownloadInstallManager", "isExtSrcInstalled", e1);
                    }
                    ReportHelper.report(null, "es_preload_download_case", 1025, reportErrMsg);
                    // False here makes the caller download and install from scratch.
                    execExistResult = false;
                }
            }
        }
        return execExistResult;
    }
}
