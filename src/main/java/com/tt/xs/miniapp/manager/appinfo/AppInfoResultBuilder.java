/*
 * Builds an AppInfoRequestResult by first timing the construction of request parameters, including
 * the device-derived key and IV, and then querying up to two meta endpoints in sequence. The
 * endpoints come from settings or built-in defaults, passed as fallbacks to the init-param
 * lookups. Each attempt is timed and stored as a RequestMetaRecord, and the loop stops at the
 * first response with a non-empty body. If every attempt returns an empty body, the result holds
 * one record per endpoint, and the caller must detect failure from those records.
 */
package com.tt.xs.miniapp.manager.appinfo;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapp.settings.data.SettingsDAO;
import com.tt.xs.miniapp.settings.keys.Settings;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.util.ProcessUtil;
import com.tt.xs.option.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppInfoResultBuilder {

    private final Context mContext;
    private final AppInfoEntity mAppInfo;
    private final String hostKey;

    public AppInfoResultBuilder(Context context, AppInfoEntity appInfo, String hostKey) {
        mContext = context;
        mAppInfo = appInfo;
        this.hostKey = hostKey;
    }

    public AppInfoRequestResult buildResult() {
        AppInfoRequestResult result = new AppInfoRequestResult();
        result.mainProcessFlag = ProcessUtil.isMainProcess(mContext) ? 0 : -1;
        String appId = mAppInfo.appId;
        String token = mAppInfo.token;
        String versionType = mAppInfo.versionType;
        // getDeviceInfo fills this two-slot array as an out-parameter: slot 0 becomes the key and
        // slot 1 the IV.
        String[] encryKeyIV = new String[2];
        String appKey = AppInfoUtils.getDeviceInfo(mContext, encryKeyIV);
        result.appId = appId;
        result.encryKey = encryKeyIV[0];
        result.encryIV = encryKeyIV[1];
        // These start and end stamps bracket only the buildParams call, not any network request.
        result.startWallTime = System.currentTimeMillis();
        result.startElapsed = SystemClock.elapsedRealtime();
        Map<String, Object> params = AppInfoUtils.buildParams(mContext, appId, appKey, token, versionType);
        result.endWallTime = System.currentTimeMillis();
        result.endElapsed = SystemClock.elapsedRealtime();

        String defaultMeta01 = "https://developer.miniapp-primary.example/api/apps/v3/meta";
        String defaultMeta02 = "https://microapp.miniapp-backup.example/api/apps/v3/meta";
        List<String> list = new ArrayList<>();
        List<String> metaHostList = SettingsDAO.getListString(mContext, Settings.BDP_META_CONFIG, Settings.BdpMetaConfig.URLS);
        // Settings index 0 supplies the primary host; with a null or empty list, the default is
        // used instead.
        String meta01 = metaHostList != null && metaHostList.size() > 0 ? metaHostList.get(0) : defaultMeta01;
        list.add(MiniAppManager.getInst().getInitParams().getString(1001, meta01));
        // The secondary host needs at least two settings entries; with only one entry, the primary
        // comes from settings while the secondary falls back to the default.
        String meta02 = metaHostList != null && metaHostList.size() > 1 ? metaHostList.get(1) : defaultMeta02;
        list.add(MiniAppManager.getInst().getInitParams().getString(1003, meta02));

        // Try each meta endpoint in turn until one returns data
        for (String url : list) {
            AppInfoRequestResult.RequestMetaRecord record = new AppInfoRequestResult.RequestMetaRecord();
            String finalUrl = AppInfoUtils.buildUrl(url, params);
            // The recorded URL includes the query built from params, but request() receives the
            // bare url and params separately.
            record.url = finalUrl;
            record.startWallTime = System.currentTimeMillis();
            record.startElapsed = SystemClock.elapsedRealtime();
            HttpResponse response = AppInfoUtils.request(mAppInfo, url, params, hostKey);
            record.endWallTime = System.currentTimeMillis();
            record.endElapsed = SystemClock.elapsedRealtime();
            record.code = response.getCode();
            record.data = response.getData();
            record.message = response.getMessage();
            // Log.getStackTraceString returns an empty string for a null throwable, so successful
            // requests store "" rather than null.
            record.stackTrace = Log.getStackTraceString(response.getThrowable());
            result.requestRecords.add(record);
            // An empty or null body counts as failure, so the next endpoint is tried.
            if (!TextUtils.isEmpty(record.data)) {
                break;
            }
        }
        return result;
    }
}
