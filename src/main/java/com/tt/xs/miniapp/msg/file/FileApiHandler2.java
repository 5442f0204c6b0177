/*
 * Handles an asynchronous file API call by its name. "readFile" goes to a read task and
 * "writeFile" to a write task. The task's result is then sent to the JavaScript bridge with the
 * same callback id. Each task gets the mini-app context before invoke, and mArgs is cast to the
 * params type that task expects.
 */
package com.tt.xs.miniapp.msg.file;

import android.text.TextUtils;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;
import com.tt.xs.frontendapiinterface.JsBridge;
import com.tt.xs.miniapp.msg.ApiHandler;
import com.tt.xs.miniapp.msg.file.read.ReadFileTask;
import com.tt.xs.miniapp.msg.file.write.FileWriteTask;
import com.tt.xs.miniapp.msg.payload.FileMessages;
import com.tt.xs.miniapp.msg.payload.FileWriteMessages;
import com.tt.xs.option.api.ResultCallback;
import com.tt.xs.miniapphost.AppBrandLogger;

public final class FileApiHandler2 extends ApiHandler {
    private String apiName;

    public FileApiHandler2(String apiName, ApiResultMarker apiMarkder, int callbackId, ResultCallback callback) {
        super(apiMarkder, callbackId, callback);
        this.apiName = apiName;
    }


    @Override
    public void act() {
        ApiRequest apiArgument = null;

        // Names must match exactly. Any other name is only logged, which leaves apiArgument null,
        // so nothing reaches the bridge from here.
        if (TextUtils.equals("readFile", apiName)) {
            ReadFileTask task = new ReadFileTask(apiName);
            // The context must be set before invoke, because the task's validate reads the stream
            // loader from it.
            task.setMiniAppContext(mMiniAppContext);
            apiArgument = (ApiRequest) task.invoke((FileMessages.FileReadParams) mArgs);
        } else if (TextUtils.equals("writeFile", apiName)) {
            FileWriteTask task = new FileWriteTask(apiName);
            task.setMiniAppContext(mMiniAppContext);
            apiArgument = task.invoke((FileWriteMessages.FileWriteParams) mArgs);
        } else {
            AppBrandLogger.e("ApiHandler", "api no implement", apiName);
        }

        if (apiArgument != null) {
            JsBridge bridge = mMiniAppContext.getJsBridge();
            // If there is no bridge, the result is silently dropped.
            if (bridge != null) {
                bridge.invokeApi(getApiName(), apiArgument, mCallbackId);
            }
        }
    }

    @Override
    public String getApiName() {
        return apiName;
    }
}
