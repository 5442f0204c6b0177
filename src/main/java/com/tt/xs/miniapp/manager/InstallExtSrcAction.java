/*
 * Downloads and installs extra source packages for a list of preload entries, one entry after
 * another. For each entry it first calls SrcDownloadInstallManager.installExtSrc, which succeeds
 * when the install directory already has content or a leftover temp archive can be unzipped. Only
 * when that returns false is the archive downloaded through MiniAppDelegate into the ext-src
 * download directory. It is then copied to the temp file, unzipped into the install directory, and
 * the temp copy is deleted. Each attempt's outcome and elapsed time go to PreloadEventTracker, and
 * failures are also sent to ReportHelper.
 */
package com.tt.xs.miniapp.manager;

import android.app.Application;
import android.util.Log;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.report.ReportHelper;
import com.tt.xs.miniapphost.entity.PreloadExtSrcEntity;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.util.HostUtils;
import com.tt.xs.miniapphost.util.TimeMeter;
import com.tt.xs.miniapp.event.PreloadEventTracker;
import com.tt.xs.option.net.GetRequest;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 额外的数据包
 */
public final class InstallExtSrcAction implements Action {


    /**
     * Untyped list whose non-null elements are cast to PreloadExtSrcEntity in act. An element of
     * any other type throws ClassCastException, which the outer catch reports and which stops the
     * remaining entries.
     */
    final List
            extSrcList;


    public InstallExtSrcAction(List
                                       extSrcList) {
        this.extSrcList = extSrcList;
    }

    //执行
    @Override
    public void act() {
        // A Throwable not caught per entry, for example from the download call, ends the whole
        // loop and is reported as mp_preload_error with code 1023.
        try {
            Application app = MiniAppManager.getInst().getApplicationContext();
            // The size is read once, so the loop visits exactly the entries present when it
            // starts.
            for (int i = 0, count = extSrcList.size(); i < count; i++) {
                PreloadExtSrcEntity extSrc = (PreloadExtSrcEntity) extSrcList.get(i);

                // Null entries are skipped without any tracking or report.
                if (extSrc == null) continue;

                AppBrandLogger.d("SrcDownloadInstallManager", "downloadInstallExtSrc");

                //如果已经存在，不去下载，直接解压安装
                if (SrcDownloadInstallManager.installExtSrc(extSrc)) {
                    AppBrandLogger.d("SrcDownloadInstallManager", "extSrcInstalled");
                    continue;
                }

                // The timer starts after the already-installed check, so the tracked time covers
                // only download and install.
                TimeMeter timeMeter = TimeMeter.newAndStart();

                File mpDir = MiniAppDirs.getExtSrcDownloadDir(app);


                MiniAppContext mainContext = MiniAppManager.getInst().getEmptyMiniAppContext();
                String url = extSrc.getExtsrcurl();
                // Download name is the prefix plus the uid; for example, uid 42 gives extSrc42 in
                // the download directory.
                String fileName = "extSrc" + extSrc.getExtsrcuid();
                AppBrandLogger.d("SrcDownloadInstallManager", "downloadFile start");
                if (!mpDir.exists()) {
                    mpDir.mkdirs();
                }
                GetRequest request = new GetRequest(url);
                request.setTargetDir(mpDir.getAbsolutePath());
                request.setTargetFileName(fileName);
                // The returned result's getFile supplies the local package. A null or missing file
                // takes the download-fail branch below.
                File packageFile = MiniAppDelegate.getInstance().downloadFile(mainContext, request, new DownloadProgressListener()).getFile();
                AppBrandLogger.d("SrcDownloadInstallManager", "downloadFile end");

                if (packageFile != null && packageFile.exists()) {
                    try {
                        AppBrandLogger.d("SrcDownloadInstallManager", "installExtSrc");
                        //解压
                        File extSrcDir = MiniAppDirs.getExtSrcInstallDir(extSrc.getExtsrcuid());
                        if (!extSrcDir.exists()) {
                            extSrcDir.mkdirs();
                        }
                        // This is the same temp path installExtSrc looks for. If a run stops
                        // between the copy and the delete, the next run unzips the leftover
                        // instead of downloading again.
                        File downloadFile = MiniAppDirs.getExtSrcTempFile(extSrc.getExtsrcuid());

                        //复制TMP
                        HostUtils.copyFile(packageFile, downloadFile, true);
                        //解压TMP
                        HostUtils.unzip(downloadFile.getAbsolutePath(), extSrcDir.getAbsolutePath());
                        //清空TMP
                        HostUtils.delete(downloadFile);
                        AppBrandLogger.d("SrcDownloadInstallManager", "installExtSrcDir absolutePath", downloadFile.getAbsolutePath(), " canonicalPath", downloadFile.getCanonicalPath());
                        if (downloadFile != null) {
                            PreloadEventTracker.track(extSrc.getExtsrcuid(), TimeMeter.stop(timeMeter), "success", "");
                        } else {
                            PreloadEventTracker.track(extSrc.getExtsrcuid(), TimeMeter.stop(timeMeter), "fail", "install ext src fail");
                        }
                        continue;
                    } catch (Exception e) {
                        AppBrandLogger.e("SrcDownloadInstallManager", "downloadInstallExtSrc", e);
                        JSONObject reportErrMsg = new JSONObject();
                        try {
                            reportErrMsg.put("errMsg", Log.getStackTraceString(e));
                        } catch (JSONException e1) {
                            AppBrandLogger.e("SrcDownloadInstallManager", "downloadInstallExtSrc", e1);
                        }
                        ReportHelper.report(null, "es_preload_download_case", 1025, reportErrMsg);
                        PreloadEventTracker.track(extSrc.getExtsrcuid(), TimeMeter.stop(timeMeter), "fail", "install fail" + e.toString());
                    }
                } else {
                    // No usable downloaded file: reported with code 1024 and tracked as download
                    // fail.
                    JSONObject reportErrMsg = new JSONObject();
                    try {
                        reportErrMsg.put("errMsg", "download extSrc file is null");
                    } catch (JSONException e1) {
                        AppBrandLogger.e("SrcDownloadInstallManager", "downloadInstallExtSrc", e1);
                    }
                    ReportHelper.report(null, "es_preload_download_case", 1024, reportErrMsg);
                    PreloadEventTracker.track(extSrc.getExtsrcuid(), TimeMeter.stop(timeMeter), "fail", "download fail");
                }
            }
        } catch (Throwable e) {
            JSONObject reportErrMsg = new JSONObject();
            try {
                reportErrMsg.put("errMsg", Log.getStackTraceString(e));
            } catch (JSONException e1) {
                AppBrandLogger.eWithThrowable("SrcDownloadInstallManager", "startPreload", e1);
            }
            ReportHelper.report(null, "mp_preload_error", 1023, reportErrMsg);
        }
    }


}
