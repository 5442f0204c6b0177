/*
 * Copies a temporary file into saved storage off the calling thread. The JSON argument string
 * gives tempFilePath and an optional target filePath. An empty tempFilePath fails at once;
 * otherwise the file manager's saveFile runs on the long IO pool, and its returned path is sent
 * back as savedFilePath. A shared StringBuilder carries failure text from that worker call to the
 * subscriber when no path comes back.
 */
package com.tt.xs.miniapp.msg;

import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.thread.sync.Function;
import com.tt.xs.miniapphost.thread.sync.Observable;
import com.tt.xs.miniapphost.thread.sync.Subscriber;
import com.tt.xs.option.api.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 保存临时文件到本地存储中
 */
public final class SaveFileApi extends ApiHandler {
    public SaveFileApi(String apiName, int callBackId, ResultCallback resultCallback) {
        super(apiName, callBackId, resultCallback);
    }

    @Override
    public void act() {
        try {
            JSONObject jsonObject = new JSONObject(apiName);
            final String tempFilePath = jsonObject.optString("tempFilePath");
            final String filePath = jsonObject.optString("filePath");
            // saveFile fills this as an out parameter; it is read only when the returned path is
            // empty, and its text becomes the failure message.
            final StringBuilder savedPathBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(tempFilePath)) {
                Observable.create(new Function<String>() {
                                      @Override
                                      public String fun() {
                                          return mMiniAppContext.getFileManager().saveFile(tempFilePath, filePath, savedPathBuilder );
                                      }
                                  }
                ).schudleOn(ThreadPools.longIO()).subscribe(new Subscriber.ResultableSubscriber<String>() {
                    @Override
                    public void onSuccess(String path) {
                        if(!TextUtils.isEmpty(path)) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("savedFilePath",path);
                            callbackSuccessData(hashMap);
                        } else {
                            callbackFail(savedPathBuilder.toString(), null);
                        }
                    }
                    @Override
                    public void onError(Throwable error) {
                        callbackException(error);
                    }
                });
            }else{
                // The failure names tempFilePath, the only argument this API requires to be
                // non-empty.
                callbackFailMessage("tempFilePath");
            }
        } catch (Exception e) {
            AppBrandLogger.stacktrace(Log.ERROR, "ApiHandler", e.getStackTrace());
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "saveFile";
    }
}
