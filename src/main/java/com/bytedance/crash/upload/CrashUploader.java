package com.bytedance.crash.upload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.f_2;
import com.bytedance.crash.util.w;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one report: the log is built, then passed through the stages (0 params, 1 device and user,
 * 2 flush into the header), posted to the collector of its type, and released (stage 5). A report
 * that needs a device id while there is none waits in the pending folder.
 */
public class CrashUploader {
    protected final CrashType mType;
    protected final Context mContext;
    protected final UploadConfig mConfig;
    protected final f_2 mCallback;

    CrashUploader(CrashType type, Context context, UploadConfig config, f_2 callback) {
        mType = type;
        mContext = context;
        mConfig = config;
        mCallback = callback;
    }

    public CrashLog buildLog(CrashLog oldLog) {
        CrashLog log = oldLog != null ? oldLog : new CrashLog();
        log.put("crash_type", mType.getName());
        log.put("upload_type", getUploadType());
        JSONObject header = w.aK(mContext);
        try {
            header.put("device_id", Npth.getCore().getDeviceId());
            header.put("user_id", Npth.commonParams.getUserId());
        } catch (JSONException ignored) {
        }
        log.as(header);
        return log;
    }

    public CrashLog handle(int type, CrashLog oldLog) {
        return oldLog;
    }

    protected void addCommonParams(CrashLog log) {
        log.as(new JSONObject(Npth.commonParams.getParamsMap()));
    }

    protected boolean needsDeviceId() {
        return true;
    }

    protected boolean isRetryable() {
        return true;
    }

    public int getUploadType() {
        return 0;
    }

    String getUrl() {
        switch (mType) {
            case ENSURE:
                return mConfig.getExceptionUrl();
            case NATIVE:
                return mConfig.getNativeBinCrashUrl();
            default:
                return mConfig.getCrashUrl();
        }
    }

    /** Whether the report went; false too when it waits for a device id or uploads are off. */
    public boolean upload(CrashLog oldLog) {
        if (!mConfig.isUploadEnabled()) {
            return false;
        }
        CrashLog log = buildLog(oldLog);
        for (int stage = 0; stage <= 2; stage++) {
            log = handle(stage, log);
        }
        JSONObject body = log.toJson();
        boolean sent;
        if (needsDeviceId() && TextUtils.isEmpty(Npth.getCore().getDeviceId())) {
            UploadManager.savePending(mContext, getUrl(), body);
            sent = false;
        } else {
            sent = UploadManager.post(getUrl(), body, mConfig.getRequestTimeout());
            if (!sent && isRetryable()) {
                sent = UploadManager.post(getUrl(), body, mConfig.getRequestTimeout());
            }
        }
        handle(5, log);
        return sent;
    }
}
