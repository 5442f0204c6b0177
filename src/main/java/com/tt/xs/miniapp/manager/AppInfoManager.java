/*
 * Loads a mini-app's metadata ("meta") and turns it into an AppInfoEntity, and also parses launch
 * schemas into entity fields. startRequestAppInfo runs on a pool thread and calls requestAppInfo.
 * That method may return meta parsed from the local cache; otherwise it takes or builds a request
 * record, parses the last record's data with parseAppMeta and stores the raw JSON through
 * cacheAppInfo. The caller then decrypts selected fields, checks the app and version state and the
 * minimum JS SDK, and reports the result through RequestCallback. RequestResult carries the url,
 * code, error details and process flag between these stages, and ErrorMessageHelper and the event
 * reporters collect the outcome.
 */
package com.tt.xs.miniapp.manager;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.errorcode.ErrorCode;
import com.tt.xs.miniapp.errorcode.ErrorCodeUtil;
import com.tt.xs.miniapp.errorcode.ErrorMessageHelper;
import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapp.event.EventReporter;
import com.tt.xs.miniapp.manager.appinfo.AppInfoRequestResult;
import com.tt.xs.miniapp.manager.appinfo.AppInfoResultBuilder;
import com.tt.xs.miniapp.manager.appinfo.AppInfoResultCache;
import com.tt.xs.miniapp.manager.appinfo.AppInfoUtils;
import com.tt.xs.miniapp.manager.bundle.version.BundleRegistry;
import com.tt.xs.miniapp.util.CryptoUtils;
import com.tt.xs.option.net.NetUtil;
import com.tt.xs.miniapp.util.MpTimeLineReporter;
import com.tt.xs.miniapp.util.PerfMonitor;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppHostStore;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.report.MiniAppErrorReporter;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.util.SystemUtils;
import com.tt.xs.miniapphost.util.TimeMeter;
import com.tt.xs.option.ad.AdModel;
import com.tt.xs.option.interceptor.InterceptEvent;
import com.tt.xs.option.net.HttpResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; the only shared mutable state it touches is outside the class, such
 * as the caches, the host store and AppInfoUtils.storageKey.
 */
public final class AppInfoManager {

    private static final String TAG = "AppInfoManager";

    /**
     * Returns at once and does all the work on the ThreadPools executor, so every callback runs on
     * a pool thread. The callback may be null, and each use of it is guarded. The result is
     * reported as a status code for offline, denied, mismatched, expired or too-old-SDK meta, as
     * success, or as failure with an error code and message.
     */
    public static void startRequestAppInfo(final MiniAppContext miniAppContext, final AppInfoEntity entity, final String schema, final int
            requestType, final RequestCallback callback) {
        AppBrandLogger.d(TAG, "startRequestAppInfo requestType = ", requestType);

        // The timer starts before the task is queued, so the reported duration includes the time
        // spent waiting in the pool.
        final TimeMeter timeMeter = TimeMeter.newAndStart();

        final String requestTypeName = AppInfoUtils.requestTypeName(requestType);
        // Request type 1 is the one getStartErrorEvent maps to the preload error event. For that
        // type no launch source goes into the reports.
        final String launchFrom = requestType == 1 ? null : entity.launchFrom;
        ThreadPools.Holder.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 请求rsp的信息
                    RequestResult requestResultInfo = requestAppInfo(miniAppContext, entity, requestType, timeMeter);

                    // requestAppInfo returns its own RequestResult on every path, so the null
                    // checks below only guard against a missing result.
                    AppInfoEntity appInfo = requestResultInfo == null ? null : requestResultInfo.appInfo;
                    // An error code set by a failed cache parse stays on the result even when the
                    // later network parse succeeds, so it can be recorded here next to a
                    // successful appInfo.
                    if (requestResultInfo != null && requestResultInfo.errorCode != null) {
                        ErrorMessageHelper.addErrorCode(requestResultInfo.errorCode);
                    }
                    if (appInfo != null) {
                        // getFromType 1 marks meta read from the local cache (see requestAppInfo).
                        // The success event and the settings write below happen only for meta from
                        // a request.
                        if (appInfo.getFromType != 1) {
                            EventReporter.report(appInfo, requestTypeName, getUrlHost(requestResultInfo.url), "success", launchFrom,
                                    TimeMeter.stop(timeMeter), requestResultInfo.fromProcess, "");
                        }
                        AppBrandLogger.d(TAG, "appmeta.domains ", appInfo.domains);

                        // The cache and the request both hold the meta JSON as the server sent it,
                        // so these fields arrive still encrypted each time. They are decrypted in
                        // place here with the key and IV that were stored or fetched with them.
                        if (!TextUtils.isEmpty(appInfo.encryptextra)) {
                            appInfo.encryptextra = CryptoUtils.decrypt(appInfo.encryKey, appInfo.encryIV, appInfo.encryptextra);
                            if (appInfo.getFromType != 1) {
                                MiniAppDelegate.getInstance().putSetting(appInfo.appId, appInfo.encryptextra);
                            }
                            try {
                                // is_inner is read from the decrypted extra. If that text is not
                                // valid JSON, innertype keeps its earlier value and the error is
                                // only logged.
                                appInfo.innertype = new JSONObject(appInfo.encryptextra).optInt("is_inner");
                                AppBrandLogger.d(TAG, "appInfo.innertype  = ", appInfo.innertype);
                            } catch (Exception e) {
                                AppBrandLogger.e(TAG, "get extra error", e);
                            }
                        }
                        if (!TextUtils.isEmpty(appInfo.ttSafeCode)) {
                            appInfo.ttSafeCode = CryptoUtils.decrypt(appInfo.encryKey, appInfo.encryIV, appInfo.ttSafeCode);
                            AppBrandLogger.d(TAG, "mAppInfo.ttSafeCode ", appInfo.ttSafeCode);
                        }
                        if (!TextUtils.isEmpty(appInfo.ttBlackCode)) {
                            appInfo.ttBlackCode = CryptoUtils.decrypt(appInfo.encryKey, appInfo.encryIV, appInfo.ttBlackCode);
                            AppBrandLogger.d(TAG, "mAppInfo.ttBlackCode ", appInfo.ttBlackCode);
                        }
                        if (!TextUtils.isEmpty(appInfo.domains)) {
                            // The ciphertext length and the time the decryption takes are logged
                            // under a separate tag.
                            int l = appInfo.domains.length();
                            long cur = System.currentTimeMillis();
                            appInfo.domains = CryptoUtils.decrypt(appInfo.encryKey, appInfo.encryIV, appInfo.domains);
                            AppBrandLogger.d(TAG, "mAppInfo.domains ", appInfo.domains);
                            long cur2 = System.currentTimeMillis() - cur;
                            AppBrandLogger.d("domaintest", "length= ", l,"time:",cur2);
                        }
                        if (!TextUtils.isEmpty(appInfo.md5)) {
                            appInfo.md5 = CryptoUtils.decrypt(appInfo.encryKey, appInfo.encryIV, appInfo.md5);
                            AppBrandLogger.d(TAG, "mAppInfo.md5 ", appInfo.md5);
                        }

                        // app下线
                        if (appInfo.state == 2) {
                            // The state check comes before any versionState check, so an offline
                            // app reports status 1 whatever its version state. The status codes
                            // pair with the error codes recorded next to them: 1 offline, 3
                            // permission deny, 4 host mismatch, 5 expired, and 2 (below) for a JS
                            // SDK that is too old.
                            if (callback != null)
                                callback.onRequestStatus(appInfo, 1);

                            ErrorMessageHelper.addErrorCode(ErrorCode.META.OFFLINE.getCode());
                        } else if (appInfo.versionState == 1) {
                            if (callback != null)
                                callback.onRequestStatus(appInfo, 3);

                            ErrorMessageHelper.addErrorCode(ErrorCode.META.PERMISSION_DENY.getCode());
                        } else if (appInfo.versionState == 2) {
                            if (callback != null)
                                callback.onRequestStatus(appInfo, 4);

                            ErrorMessageHelper.addErrorCode(ErrorCode.META.HOST_MISMATCH.getCode());
                        } else if (appInfo.versionState == 4) {
                            if (callback != null)
                                callback.onRequestStatus(appInfo, 5);

                            ErrorMessageHelper.addErrorCode(ErrorCode.META.EXPIRED.getCode());
                        } else {

                            // The minimum SDK is compared only when it splits into exactly three
                            // dot-separated parts. For example "1.2.3" gives three parts and is
                            // compared with the host bundle's version code, while "1.2" skips the
                            // check and goes on to success.
                            if (!TextUtils.isEmpty(appInfo.minJssdk)) {
                                String[] array = appInfo.minJssdk.split("\\.");
                                if (array.length == 3) {
                                    long jssdkVersion = SystemUtils.parseVersionParts(array);
                                    AppBrandLogger.d(TAG, "jssdk version = ", jssdkVersion);
                                    long curVersion = SystemUtils.toVersionCode(BundleRegistry.INSTANCE.getVersionName
                                            (MiniAppManager.getInst().getApplicationContext()));
                                    if (curVersion < jssdkVersion) {
                                        if (callback != null)
                                            callback.onRequestStatus(appInfo, 2);
                                        ErrorMessageHelper.addErrorCode(ErrorCode.META.INVALID_JS_SDK.getCode());
                                        // Returning ends the task without a success callback; the
                                        // status-2 callback is the only one the caller gets.
                                        return;
                                    }
                                }
                            }

                            if (callback != null) {
                                callback.requestAppInfoSuccess(appInfo);
                            }
                        }
                    } else {
                        // With no parsed meta, the failure message carries the request URL, the
                        // schema and the parse or network error text gathered in RequestResult.
                        if (callback != null) {
                            if (requestResultInfo != null) {
                                callback.requestAppInfoFail(requestResultInfo.errorCode, "meta is null url is " + requestResultInfo
                                        .url + " schema = " + schema + " errorMsg=" + requestResultInfo.errorMsg);
                            } else {
                                callback.requestAppInfoFail(requestResultInfo.errorCode, "meta is null requestResultInfo is null" + " schema = " + schema + " errorMsg = " + requestResultInfo.errorMsg);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppBrandLogger.e(TAG, e);

                    AppBrandLogger.e(TAG, "error msg ", e);

                    // Any exception thrown in the task lands here, including one thrown from the
                    // callbacks. Its stack trace and the current network availability are sent as
                    // a start or preload error with code 1014.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errMsg", Log.getStackTraceString(e));
                        jsonObject.put("isNetworkAvailable", NetUtil.isNetworkAvailable(MiniAppManager.getInst()
                                .getApplicationContext()));
                    } catch (JSONException e1) {
                        AppBrandLogger.e(TAG, e1);
                    }
                    String errorMsg = Log.getStackTraceString(e);
                    // The fail event uses -1 for the process flag because no RequestResult is
                    // available here.
                    EventReporter.report(entity, requestTypeName, null, "fail", launchFrom, TimeMeter.stop(timeMeter), -1, errorMsg);

                    // 上报 requestAppInfoOnError 错误
                    MiniAppErrorReporter.reportError(entity, getStartErrorEvent(requestType), 1014,
                            jsonObject);

                    if (callback != null) {
                        // The callback receives META.UNKNOWN, while ErrorMessageHelper records
                        // META.NULL below.
                        callback.requestAppInfoFail(ErrorCode.META.UNKNOWN.getCode(), "requestAppInfoOnError=" + Log.getStackTraceString(e));
                    }

                    ErrorMessageHelper.addErrorCode(ErrorCode.META.NULL.getCode());
                }
            }
        });
    }

    /**
     * Mutable result passed from requestAppInfo and parseAppMeta back to the task. code holds the
     * record's response code, the server's "error" value, or 1010 set locally. fromProcess stays
     * -1 until a request record supplies its mainProcessFlag.
     */
    public static final class RequestResult {
        public String url;
        public int code;

        public AppInfoEntity appInfo;
        public String errorMsg;
        public String errorCode;
        public int fromProcess = -1;

        /**
         * Stores the enum's code as errorCode and its description as errorMsg.
         */
        public void setError(ErrorCode.META error) {
            setErrorDetail(error.getCode(), error.getDesc());
        }

        /**
         * Despite the parameter names, the first argument goes into errorCode and the second into
         * errorMsg; callers pass a code string first and detail text second.
         */
        public void setErrorDetail(String errorMsg, String errorDesc) {
            this.errorCode = errorMsg;
            this.errorMsg = errorDesc;
        }
    }

    /**
     * Runs synchronously on the caller's thread. It first tries the cache (request type 0 only),
     * then uses the last network record, parses it, and on success caches the raw data. The
     * returned result always exists; appInfo is set only on a successful parse.
     */
    static RequestResult requestAppInfo(MiniAppContext miniAppContext, AppInfoEntity entity, int requestType,
                                        TimeMeter timeMeter) {
        RequestResult requestResult = new RequestResult();
        String appId = entity.appId;
        String launchFrom = entity.launchFrom;
        // Writes the "current" default back into the caller's entity, so the record builders below
        // see a non-empty versionType.
        entity.versionType = !TextUtils.isEmpty(entity.versionType) ? entity.versionType : "current";
        AppBrandLogger.d(TAG, "requestAppInfo requestType = ", requestType);
        String requestTypeName = AppInfoUtils.requestTypeName(requestType);

        Context applicationContext = MiniAppManager.getInst().getApplicationContext();
        // A new entity receives the parsed fields; the caller's entity is only read, apart from
        // the versionType default above.
        AppInfoEntity mAppInfo = new AppInfoEntity();
        mAppInfo.versionType = entity.versionType;
        // The cache is consulted only for request type 0, outside local test, and when the app is
        // not being loaded from a schema.
        if (requestType == 0 && !entity.isLocalTest() && !miniAppContext.isLoadFromSchema()) {
            if (miniAppContext.isUseInsidePkg()) {
                MiniAppDelegate.getInstance().dispatchEvent(appId, new InterceptEvent() {
                });
            }
            JSONObject value = AppInfoStore.getCachedMeta(applicationContext, appId, mAppInfo.isLocalTest());
            if (value != null) {
                String valStr = value.optString("value");
                // An entry with an empty value is cleared. An entry whose value fails to parse is
                // left in place, and the code falls through to the network path.
                if (!TextUtils.isEmpty(valStr)) { // 在获取的时候，判断meta是否正确
                    long startTime = SystemClock.elapsedRealtime();
                    if (parseAppMeta(mAppInfo, valStr, null, requestType, requestResult)) {
                        long endTime = SystemClock.elapsedRealtime();
                        PerfMonitor.Holder.INSTANCE.report(mAppInfo, "parseAppInfo_cache", String.valueOf(endTime - startTime));
                        //解析成功
                        mAppInfo.encryIV = value.optString("encryIV");
                        mAppInfo.encryKey = value.optString("encryKey");
                        // Setting getFromType to 1 tells startRequestAppInfo to skip the success
                        // event and the settings write for cached meta.
                        mAppInfo.getFromType = 1;
                        AppBrandLogger.d(TAG, "get meta from async");
                        requestResult.appInfo = mAppInfo;
                        return requestResult;
                    }
                } else {
                    AppInfoStore.clearCachedMeta(applicationContext, appId, mAppInfo.isLocalTest());
                    AppBrandLogger.d(TAG, "getUpdateAppInfo value is null");
                }
            }
            // Reached when the cache gave nothing usable. A blocked appId ends the request here
            // with META.NULL and code 1010, and no network record is read.
            if (MiniAppHostStore.Holder.INSTANCE.isBlocked(appId)) {
                requestResult.setError(ErrorCode.META.NULL);
                requestResult.code = 1010;
                return requestResult;
            }
        }

        AppBrandLogger.d(TAG, "111", requestType);
        EventBuilder.Builder event = EventBuilder.create("mp_meta_request_start", entity).addParam("request_type", requestTypeName);
        if (!TextUtils.isEmpty(launchFrom)) {
            event.addParam("launch_from", launchFrom);
        }
        event.flush();
        AppInfoRequestResult requestRecord;
        Context context;
        // Types 2 and 0 first look for a record prepared earlier in AppInfoResultCache and build
        // one synchronously only if none is there. These types also add parameter-generation and
        // per-request timeline points to the app's MpTimeLineReporter.
        if (requestType == 2
                || requestType == 0) {
            requestRecord = AppInfoResultCache.getInstance().takeResult(appId);
            if (requestRecord == null) {
                requestRecord = new AppInfoResultBuilder(applicationContext, entity, requestTypeName).buildResult();
            }

            MpTimeLineReporter reporter = miniAppContext.getService(MpTimeLineReporter.class);
            JSONObject fromProcess = new MpTimeLineReporter.Builder().put("from_process", requestRecord.mainProcessFlag).build();
            long paramReqStartTime = requestRecord.startWallTime;
            reporter.addPoint("generate_meta_params_begin", paramReqStartTime, requestRecord.startElapsed, fromProcess);
            reporter.addPoint("generate_meta_params_end", requestRecord.endWallTime, requestRecord.endElapsed, fromProcess);
            context = applicationContext;
            Integer requestTypeInt = null;
            // The timeline uses its own numbering for request types: type 2 is reported as 1 and
            // type 0 as 0.
            if (requestType == 2) {
                requestTypeInt = 1;
            } else if (requestType == 0) {
                requestTypeInt = 0;
            } else {
                requestTypeInt = -1; // 也不应该发生，上面没映射好
            }
            // Every recorded request attempt gets begin and end points, but only the last record
            // is parsed below.
            for (AppInfoRequestResult.RequestMetaRecord record : requestRecord.requestRecords) {
                reporter.addPoint("request_meta_begin", record.startWallTime, record.startElapsed,
                        new MpTimeLineReporter.Builder()
                                .put("pre_generate_ttcode", 0)
                                .put("url",  record.url)
                                .put("from_process", requestRecord.mainProcessFlag)
                                .put("request_type", requestTypeInt)
                                .build());
                reporter.addPoint("request_meta_end", record.endWallTime, record.endElapsed, fromProcess);
            }
        } else {
            requestRecord = new AppInfoResultBuilder(applicationContext, entity, requestTypeName).buildResult();
            context = applicationContext;
        }

        AppBrandLogger.d(TAG, "222", requestType);
        requestResult.fromProcess = requestRecord.mainProcessFlag;

        // Requires at least one record in requestRecords; the last one supplies the URL, response
        // code and data.
        AppInfoRequestResult.RequestMetaRecord record = requestRecord.requestRecords.get(requestRecord.requestRecords.size() - 1);
        String url = record.url;

        AppBrandLogger.d(TAG, "requestAppInfo :  url is  ", url, " & value = ", record.data);
        requestResult.url = url;
        requestResult.code = record.code;

        long startTime = SystemClock.elapsedRealtime();
        if (parseAppMeta(mAppInfo, record.data, url, requestType, requestResult)) {
            long endTime = SystemClock.elapsedRealtime();
            PerfMonitor.Holder.INSTANCE.report(mAppInfo, "parseAppInfo_net", String.valueOf(endTime - startTime));

            //解析成功
            mAppInfo.encryKey = requestRecord.encryKey;
            mAppInfo.encryIV = requestRecord.encryIV;
            // cache is true only when the app is not loaded from a schema and the host store
            // reports the appId as blocked. cacheAppInfo then writes to the host store instead of
            // AppInfoStore, unless the meta is local test.
            boolean cache = !miniAppContext.isLoadFromSchema() && MiniAppHostStore.Holder.INSTANCE.isBlocked(appId);
            cacheAppInfo(context, mAppInfo, record.data, cache);
            // 请求成功以及数据也缓存成功
            requestResult.appInfo = mAppInfo;
            return requestResult;
        } else {
            // Error classification applies only when no data came back. No stack trace, no message
            // and a null-response code give META.NULL. Otherwise the network error code derived
            // from the code and the text is recorded, unless it resolves to NETWORK.SUCCESS. With
            // non-empty data, the error set by parseAppMeta stays.
            if (TextUtils.isEmpty(record.data)) {
                if (TextUtils.isEmpty(record.stackTrace)
                        && TextUtils.isEmpty(record.message)
                        && ErrorCodeUtil.isNullResponseCode(record.code)) {
                    requestResult.setError(ErrorCode.META.NULL);
                } else {
                    String networkErrorCode = ErrorCodeUtil.resolveErrorCode(record.code, record.message + record.stackTrace);
                    if (!TextUtils.equals(networkErrorCode, ErrorCode.NETWORK.SUCCESS.getCode())) {
                        requestResult.setErrorDetail(networkErrorCode, record.message + record.stackTrace);
                    }
                }
            }

            StringBuilder errMsg = new StringBuilder();
            if (TextUtils.isEmpty(record.data)) {
                errMsg.append("request result is empty");
            } else {
                errMsg.append("parse app info fail");
            }

            errMsg.append(" & url = ").append(url)
                    .append(" & value = ").append(record.data);
            // A response that contains "ttcode" anywhere, yet failed to parse, resets
            // AppInfoUtils.storageKey to null.
            if (record.data != null && TextUtils.indexOf(record.data, "ttcode") != -1) {
                AppInfoUtils.storageKey = null;
            }
            // append 网络的错误信息
            errMsg.append(" & message = ").append(record.message).append(" & code = ").append(record.code)
                    .append(" & isNetAvailable = ").append(NetUtil.isNetworkAvailable(context)).append(" & networkType = ")
                    .append(NetUtil.getNetType(context)).append(" & errStack = ").append(record.stackTrace);
            // The fail event carries the full diagnostic text built above, and only the host part
            // of the URL.
            EventReporter.report(entity, requestTypeName, getUrlHost(url), "fail", launchFrom, TimeMeter.stop(timeMeter),
                    requestResult.fromProcess, errMsg.toString());
        }
        return requestResult;
    }

    /**
     * Returns "" for an empty or malformed URL; otherwise it returns URL.getHost(), for example
     * the server name of an absolute http URL, with no scheme or path.
     */
    static String getUrlHost(String urlStr) {
        if (TextUtils.isEmpty(urlStr))
            return "";
        try {
            URL url = new URL(urlStr);
            return url.getHost();
        } catch (MalformedURLException e) {
            AppBrandLogger.stacktrace(6, TAG, e.getStackTrace());
        }
        return "";
    }

    /**
     * Makes a blocking network request on the calling thread. is_latest is unboxed, so passing
     * null throws NullPointerException. The meta URL comes from init parameter 1001, with the
     * literal as its default. Returns null if parsing fails. The returned entity has no key or IV
     * set, and its encrypted fields stay as received.
     */
    public static AppInfoEntity fetchPrefetchAppInfo(String appId, Boolean is_latest) {
        Application context = MiniAppManager.getInst().getApplicationContext();
        String metaUrl;
        Map<String, Object> params;
        HttpResponse response;
        AppInfoEntity mPreFetchAppInfo;

        params = AppInfoUtils.buildParams(context, appId,
                AppInfoUtils.getDeviceInfo(context, new String[2]), null,
                is_latest ? "latest" : "current");
        metaUrl = MiniAppManager.getInst().getInitParams().getString(
                1001,
                "https://developer.example/api/apps/v3/meta"
        );
        response = AppInfoUtils.request(null, metaUrl, params, "prefetch_mini");
        mPreFetchAppInfo = new AppInfoEntity();
        // Request type -1 is passed, so an empty response is reported under the start error event,
        // not the preload one.
        if (AppInfoManager.parseAppMeta(mPreFetchAppInfo, response.getData(),
                AppInfoUtils.buildUrl(metaUrl, params), -1, new RequestResult())) {
            return mPreFetchAppInfo;
        }
        return null;
    }


    /**
     * Stores the raw meta JSON together with its key and IV, so a later cache read can parse it
     * again and startRequestAppInfo can decrypt it. Local-test meta always goes to AppInfoStore
     * under its local-test flag. If building the JSON fails, the partly filled object is still
     * stored.
     */
    public static void cacheAppInfo(Context context, AppInfoEntity appInfo, String appMetaData, boolean cache) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("encryKey", appInfo.encryKey)
                    .put("encryIV", appInfo.encryIV)
                    .put("value", appMetaData);
        } catch (JSONException e) {
            AppBrandLogger.e(TAG, e);
        }
        if (!appInfo.isLocalTest() && cache) {
            MiniAppHostStore.Holder.INSTANCE.saveMeta(appInfo.appId, jsonObject);
        } else {
            AppInfoStore.putCachedMeta(context, appInfo.appId, jsonObject, appInfo.isLocalTest());
        }
    }

    /**
     * Fills appMeta in place and returns true only when the JSON parses, "error" is 0 or absent,
     * and both appid and version are present and not the text "null". Fields set before a failure
     * stay set; for example appId is already written when a missing version makes it return false.
     * Errors are written into requestInfo.
     */
    public static boolean parseAppMeta(AppInfoEntity appMeta, String json, String url, int requestType,
                                       RequestResult requestInfo) {
        if (TextUtils.isEmpty(json)) {
            AppBrandLogger.d(TAG, "parseAppMeta json is null");

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("errMsg", "parseAppMeta json is null, meta url = " + url
                        + " requestType = " + requestType);
                jsonObject.put("isNetworkAvailable", NetUtil.isNetworkAvailable(MiniAppManager.getInst()
                        .getApplicationContext()));
            } catch (JSONException e) {
                AppBrandLogger.stacktrace(6, TAG, e.getStackTrace());
            }

            // An empty input is reported with code 1012, using the start or preload error event
            // chosen by request type.
            MiniAppErrorReporter.reportError(appMeta, getStartErrorEvent(requestType), 1012, jsonObject);

            AppBrandLogger.e(TAG, "parseAppMeta json is null, reason ==  ", jsonObject.toString());
            return false;
        }
        try {
            JSONObject rootObject = new JSONObject(json);
            // optInt yields 0 for a missing key, so a response without "error" counts as success.
            int error = rootObject.optInt("error");
            if (error != 0) {
                requestInfo.setError(ErrorCode.META.CODE_ERROR);
                requestInfo.code = error;
                return false;
            }
            // A response without a "data" object makes the next line throw NullPointerException,
            // which the generic catch below turns into META.UNKNOWN.
            JSONObject appMetaData = rootObject.optJSONObject("data");
            // appid是必要的字段
            String appId = appMetaData.optString("appid");
            if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, "null")) {
                requestInfo.setError(ErrorCode.META.INVALID_APP_ID);
                requestInfo.code = 1010;
                return false;
            }
            appMeta.appId = appId;
            // 非必要字段
            String name = appMetaData.optString("name");
            if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, "null")) {
                appMeta.appName = name;
            }

            // 非必要字段
            String icon = appMetaData.optString("icon");
            if (!TextUtils.isEmpty(icon) && !TextUtils.equals(icon, "null")) {
                appMeta.icon = icon;
            }
            // version是必要的字段
            String verison = appMetaData.optString("version");
            if (TextUtils.isEmpty(verison) || TextUtils.equals(verison, "null")) {
                requestInfo.setError(ErrorCode.META.INVALID_VERSION);
                requestInfo.code = 1010;
                return false;
            }
            appMeta.version = verison;
            appMeta.state = appMetaData.optInt("state");
            appMeta.versionState = appMetaData.optInt("version_state");
            appMeta.ttId = appMetaData.optString("ttid");
            appMeta.isOpenLocation = appMetaData.optInt("open_location");
            // ttcode, ttblackcode, domains, md5 and extra are stored exactly as received;
            // startRequestAppInfo decrypts them after parsing.
            appMeta.ttSafeCode = appMetaData.optString("ttcode");
            appMeta.ttBlackCode = appMetaData.optString("ttblackcode");
            // Only orientation 1 means landscape; a missing value defaults to 0, which means
            // portrait.
            appMeta.isLandScape = appMetaData.optInt("orientation", 0) == 1;
            appMeta.setType(appMetaData.optInt("type"));
            appMeta.domains = appMetaData.optString("domains");
            appMeta.md5 = appMetaData.optString("md5");
            appMeta.minJssdk = appMetaData.optString("min_jssdk");
            appMeta.shareLevel = appMetaData.optInt("share_level");
            appMeta.encryptextra = appMetaData.optString("extra");
            appMeta.session = appMetaData.optString("session");
            appMeta.gtoken = appMetaData.optString("gtoken");
            appMeta.roomid = appMetaData.optString("roomid");
            appMeta.loadingBg = appMetaData.optString("loading_bg");
            appMeta.versionCode = appMetaData.optLong("version_code");
            appMeta.switchBitmap = appMetaData.optInt("switch_bitmap");
            // getJSONObject throws if any ad element is not an object. The JSONException fails the
            // whole parse with META.JSON_ERROR, even though the other fields are already filled.
            JSONArray adsJson = appMetaData.optJSONArray("ad");
            if (adsJson != null) {
                appMeta.adlist = new ArrayList<AdModel>();
                for (int i = 0; i < adsJson.length(); i++) {
                    JSONObject adObj = adsJson.getJSONObject(i);
                    AdModel ad = AdModel.fromJson(adObj.toString());
                    appMeta.adlist.add(ad);
                }
            }
            // When "path" is absent, appUrls keeps whatever the entity held before, and no new
            // list is created.
            JSONArray appUrls = appMetaData.optJSONArray("path");
            if (appUrls != null) {
                appMeta.appUrls = new ArrayList<String>();
                for (int i = 0; i < appUrls.length(); i++) {
                    String path = appUrls.getString(i);
                    appMeta.appUrls.add(path);
                }
            }

            appMeta.mExtJson = appMetaData.optString("ext_json");
            appMeta.privacyPolicyUrl = appMetaData.optString("privacy_policy");
            appMeta.pkgCompressType = appMetaData.optString("ttpkg_compress_type");
            AppBrandLogger.d(TAG, "appMeta.dataObject ", appMetaData.toString());
            return true;
        } catch (JSONException e) {
            // Malformed JSON gives META.JSON_ERROR, and any other exception gives META.UNKNOWN.
            // Both keep the stack trace as errorMsg.
            requestInfo.setErrorDetail(ErrorCode.META.JSON_ERROR.getCode(), Log.getStackTraceString(e));
            AppBrandLogger.e(TAG, e);
            return false;
        } catch (Exception e) {
            requestInfo.setErrorDetail(ErrorCode.META.UNKNOWN.getCode(), Log.getStackTraceString(e));
            AppBrandLogger.e(TAG, e);
            return false;
        }
    }

    /**
     * The legacy parser runs only when the v2 parser returns false, which happens when the
     * "version" query parameter is missing or is not "v2".
     */
    public static void parseSchema(String schema, AppInfoEntity appInfo) {
        boolean isParseSchemaV2 = parseSchemaV2(schema, appInfo);
        if (!isParseSchemaV2) {
            parseSchemaLegacy(schema, appInfo);
        }
    }

    /**
     * Order of precedence: a launch_from or ttid query parameter is overridden by a non-empty
     * value inside the bdp_log JSON. Scene comes from the "scene" parameter; otherwise launchFrom
     * is translated through MiniAppDelegate; an empty result becomes "0". The schema string is
     * stored even when this returns false.
     */
    public static boolean parseSchemaV2(String schema, AppInfoEntity appInfo) {
        Uri uri = Uri.parse(schema);
        appInfo.schema = schema;
        String schemeVer = uri.getQueryParameter("version");
        if (TextUtils.isEmpty(schemeVer)) {
            return false;
        }
        if (schemeVer.equals("v2")) {
            appInfo.schemaVersion = schemeVer;
            // app_id and the other plain query values become null when the parameter is absent.
            appInfo.appId = uri.getQueryParameter("app_id");
            appInfo.bdpLog = uri.getQueryParameter("bdp_log");
            if (!TextUtils.isEmpty(uri.getQueryParameter("launch_from"))) {
                appInfo.launchFrom = uri.getQueryParameter("launch_from");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("ttid"))) {
                appInfo.ttId = uri.getQueryParameter("ttid");
            }
            if (!TextUtils.isEmpty(appInfo.bdpLog)) {
                try {
                    JSONObject logJson = new JSONObject(appInfo.bdpLog);
                    String launch_from = logJson.optString("launch_from");
                    String ttid = logJson.optString("ttid");
                    if (!TextUtils.isEmpty(launch_from)) {
                        appInfo.launchFrom = launch_from;
                    }
                    if (!TextUtils.isEmpty(ttid)) {
                        appInfo.ttId = ttid;
                    }
                    // location and bizLocation are overwritten, with "" if bdp_log lacks the keys,
                    // whenever bdp_log parses as JSON.
                    appInfo.location = logJson.optString("location");
                    appInfo.bizLocation = logJson.optString("biz_location");
                } catch (JSONException e) {
                    AppBrandLogger.stacktrace(6, TAG, e.getStackTrace());
                }
            }
            // Example: no scene parameter and launchFrom "in_mp" gives scene = translate("in_mp");
            // if that translation is empty, scene becomes "0".
            if (uri.getQueryParameter("scene") == null) {
                if (TextUtils.isEmpty(appInfo.launchFrom)) {
                    appInfo.scene = "";
                } else {
                    appInfo.scene = MiniAppDelegate.getInstance().translate(appInfo.launchFrom);
                }
            } else {
                appInfo.scene = uri.getQueryParameter("scene");
            }
            if (TextUtils.isEmpty(appInfo.scene)) {
                appInfo.scene = "0";
            }
            appInfo.shareTicket = uri.getQueryParameter("shareTicket");
            appInfo.startPage = uri.getQueryParameter("start_page");

            appInfo.query = uri.getQueryParameter("query");
            appInfo.oriStartPage = appInfo.startPage;
            appInfo.versionType = uri.getQueryParameter("version_type");
            appInfo.token = uri.getQueryParameter("token");
            appInfo.extra = uri.getQueryParameter("extra");
            appInfo.launchType = uri.getQueryParameter("bdp_launch_type");
            // The v2 path assigns type directly, while the legacy parser goes through setType;
            // other hosts leave type unchanged.
            if (TextUtils.equals(uri.getHost(), "microapp")) {
                appInfo.type = 1;
            } else if (TextUtils.equals(uri.getHost(), "microgame")) {
                appInfo.type = 2;
            }
            // Referer info is read only for the in_mp and back_mp sources. Its appId, when
            // present, replaces the bizLocation taken from bdp_log.
            if (TextUtils.equals(appInfo.launchFrom, "in_mp") || TextUtils.equals(appInfo.launchFrom, "back_mp")) {
                appInfo.refererInfo = uri.getQueryParameter("referer_info");
                if (!TextUtils.isEmpty(appInfo.refererInfo)) {
                    try {
                        JSONObject refererJson = new JSONObject(appInfo.refererInfo);
                        String refererAppId = refererJson.optString("appId");
                        if (!TextUtils.isEmpty(refererAppId)) {
                            appInfo.bizLocation = refererAppId;
                        }
                    } catch (JSONException e) {
                        AppBrandLogger.eWithThrowable(TAG, "error refererInfo", e);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns true. Besides the v2 fields it also reads sub_scene (defaulting to ""), name
     * and icon. bdp_log is read after the query parameters, so its launch_from and ttid win.
     */
    public static boolean parseSchemaLegacy(String schema, AppInfoEntity appInfo) {
        Uri uri = Uri.parse(schema);
        appInfo.schema = schema;
        appInfo.appId = uri.getQueryParameter("app_id");
        if (!TextUtils.isEmpty(uri.getQueryParameter("launch_from"))) {
            appInfo.launchFrom = uri.getQueryParameter("launch_from");
        }

        if (uri.getQueryParameter("scene") == null) {
            if (TextUtils.isEmpty(appInfo.launchFrom)) {
                appInfo.scene = "";
            } else {
                appInfo.scene = MiniAppDelegate.getInstance().translate(appInfo.launchFrom);
            }
        } else {
            appInfo.scene = uri.getQueryParameter("scene");
        }
        if (TextUtils.isEmpty(appInfo.scene)) {
            appInfo.scene = "0";
        }
        if (uri.getQueryParameter("sub_scene") == null) {
            appInfo.subScene = "";
        } else {
            appInfo.subScene = uri.getQueryParameter("sub_scene");
        }
        appInfo.shareTicket = uri.getQueryParameter("shareTicket");
        appInfo.startPage = uri.getQueryParameter("start_page");
        appInfo.query = uri.getQueryParameter("query");
        appInfo.extra = uri.getQueryParameter("extra");

        if (!TextUtils.isEmpty(uri.getQueryParameter("name"))) {
            appInfo.appName = uri.getQueryParameter("name");
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("icon"))) {
            appInfo.icon = uri.getQueryParameter("icon");
        }
        if (TextUtils.equals(uri.getHost(), "microapp")) {
            appInfo.setType(1);
        } else if (TextUtils.equals(uri.getHost(), "microgame")) {
            appInfo.setType(2);
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("ttid"))) {
            appInfo.ttId = uri.getQueryParameter("ttid");
        }
        appInfo.versionType = uri.getQueryParameter("version_type");
        appInfo.token = uri.getQueryParameter("token");
        appInfo.oriStartPage = appInfo.startPage;

        appInfo.bdpLog = uri.getQueryParameter("bdp_log");
        appInfo.launchType = uri.getQueryParameter("bdp_launch_type");
        if (!TextUtils.isEmpty(appInfo.bdpLog)) {
            try {
                JSONObject logJson = new JSONObject(appInfo.bdpLog);
                String launch_from = logJson.optString("launch_from");
                String ttid = logJson.optString("ttid");
                if (!TextUtils.isEmpty(launch_from)) {
                    appInfo.launchFrom = launch_from;
                }
                if (!TextUtils.isEmpty(ttid)) {
                    appInfo.ttId = ttid;
                }
                appInfo.location = logJson.optString("location");
                appInfo.bizLocation = logJson.optString("biz_location");
            } catch (JSONException e) {
                AppBrandLogger.stacktrace(6, TAG, e.getStackTrace());
            }
        }
        if (TextUtils.equals(appInfo.launchFrom, "in_mp") || TextUtils.equals(appInfo.launchFrom, "back_mp")) {
            appInfo.refererInfo = uri.getQueryParameter("referer_info");
            if (!TextUtils.isEmpty(appInfo.refererInfo)) {
                try {
                    JSONObject refererJson = new JSONObject(appInfo.refererInfo);
                    String refererAppId = refererJson.optString("appId");
                    if (!TextUtils.isEmpty(refererAppId)) {
                        appInfo.bizLocation = refererAppId;
                    }
                } catch (JSONException e) {
                    AppBrandLogger.eWithThrowable(TAG, "error refererInfo", e);
                }
            }
        }
        return true;
    }

    /**
     * Only icon and name are copied, and missing keys overwrite them with "". Invalid JSON is
     * logged and leaves the entity unchanged.
     */
    public static void parseAppInfoFromSchemaMeta(AppInfoEntity appInfo, String metaData, boolean isKeepVersion) {
        AppBrandLogger.d(TAG, "parseAppInfoFromSchemaMeta ", metaData, " isReleaseVersionMiniApp:", isKeepVersion);
        if (TextUtils.isEmpty(metaData)) {
            return;
        }
        try {
            JSONObject metaJson = new JSONObject(metaData);
            appInfo.icon = metaJson.optString("icon");
            appInfo.appName = metaJson.optString("name");
        } catch (Exception e) {
            AppBrandLogger.e(TAG, "parseAppInfoFromSchemaMeta", e);
        }
    }

    /**
     * Copies session, gtoken and roomid from the JSON; missing keys overwrite them with "", and
     * invalid JSON leaves them unchanged.
     */
    public static void parseAppInfoFromSchemaInspect(AppInfoEntity appInfo, String metaData) {
        if (TextUtils.isEmpty(metaData)) {
            return;
        }
        try {
            JSONObject metaJson = new JSONObject(metaData);
            appInfo.session = metaJson.optString("session");
            appInfo.gtoken = metaJson.optString("gtoken");
            appInfo.roomid = metaJson.optString("roomid");
        } catch (Exception e) {
            AppBrandLogger.e(TAG, "parseAppInfoFromSchemaInspect", e);
        }
    }

    /**
     * Same field copy as parseAppInfoFromSchemaInspect: session, gtoken and roomid, with "" for
     * missing keys and no change on invalid JSON.
     */
    public static void parseAppInfoFromSchemaInspectAlt(AppInfoEntity appInfo, String metaData) {
        if (TextUtils.isEmpty(metaData)) {
            return;
        }
        try {
            JSONObject metaJson = new JSONObject(metaData);
            appInfo.session = metaJson.optString("session");
            appInfo.gtoken = metaJson.optString("gtoken");
            appInfo.roomid = metaJson.optString("roomid");
        } catch (Exception e) {
            AppBrandLogger.e(TAG, "parseAppInfoFromSchemaInspect", e);
        }
    }

    /**
     * Changes and returns fromCache. Identity fields (type, version, appId, versionCode) take the
     * network value only when it is non-empty or non-zero. Launch-context fields are copied from
     * fromNet unconditionally, even when null.
     */
    public static AppInfoEntity mergeAppInfo(AppInfoEntity fromCache, AppInfoEntity fromNet) {
        // 是否使用新的广告
        ArrayList<AdModel> adList = fromNet.adlist != null && fromNet.adlist.size() != 0 ? fromNet.adlist
                : fromCache.adlist;

        // For local_dev, a default URL whose path does not end in ".zip" counts as a local path,
        // so the network appUrls replace the cached ones. A malformed URL leaves path "", which
        // takes the same branch; for example, a path ending in "/pkg.zip" keeps the cached URLs.
        if ("local_dev".equals(fromNet.versionType)) {
            // 本地开发模式
            String url = fromNet.getDefaultUrl();
            if (!TextUtils.isEmpty(url)) {
                String path = "";
                try {
                    path = new URL(url).getPath();
                } catch (MalformedURLException e) {
                }
                // 后缀不是zip，表示这是本地路径，需要使用进来的
                if (!path.endsWith(".zip")) {
                    fromCache.appUrls = TextUtils.isEmpty(fromNet.getDefaultUrl()) ? fromCache.appUrls : fromNet.appUrls;
                }
            }
        }

        fromCache.type = (fromNet.type == 0) ? fromCache.type : fromNet.type;
        fromCache.version = TextUtils.isEmpty(fromNet.version) ? fromCache.version : fromNet.version;
        fromCache.appId = TextUtils.isEmpty(fromNet.appId) ? fromCache.appId : fromNet.appId;
        fromCache.versionCode = (fromNet.versionCode == 0L) ? fromCache.versionCode : fromNet.versionCode;
        fromCache.versionType = fromNet.versionType;
        fromCache.refererInfo = fromNet.refererInfo;
        fromCache.launchFrom = fromNet.launchFrom;
        fromCache.scene = fromNet.scene;
        fromCache.subScene = fromNet.subScene;
        fromCache.shareTicket = fromNet.shareTicket;
        fromCache.startPage = fromNet.startPage;
        fromCache.oriStartPage = fromNet.oriStartPage;
        fromCache.session = fromNet.session;
        fromCache.gtoken = fromNet.gtoken;
        fromCache.roomid = fromNet.roomid;
        fromCache.adlist = adList;
        fromCache.extra = fromNet.extra;
        fromCache.query = fromNet.query;
        fromCache.bdpLog = fromNet.bdpLog;
        fromCache.location = fromNet.location;
        fromCache.bizLocation = fromNet.bizLocation;
        fromCache.launchType = fromNet.launchType;
        return fromCache;
    }

    /**
     * onRequestStatus gets 1 offline, 2 JS SDK too old, 3 permission deny, 4 host mismatch or 5
     * expired. requestAppInfoFail gets an error code, which may be null, and a diagnostic message.
     */
    public interface RequestCallback {
        void requestAppInfoFail(String errorCode, String msg);

        void requestAppInfoSuccess(AppInfoEntity appInfo);

        void onRequestStatus(AppInfoEntity appInfo, int status);
    }

    /**
     * Request type 1 is reported as a preload error; every other type, including -1, is reported
     * as a start error.
     */
    static String getStartErrorEvent(int requestType) {
        if (requestType != 1) {
            return "mp_start_error";
        } else {
            return "mp_preload_error";
        }
    }
}
