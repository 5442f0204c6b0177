/*
 * Runs a file write or read synchronously for the "writeFileSync" and "readFileSync" names. It
 * returns the task's result straight to the caller instead of posting it through the bridge.
 */
package com.tt.xs.miniapp.msg.file;

import android.text.TextUtils;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;
import com.tt.xs.miniapp.msg.core.BaseMsgCtrl;
import com.tt.xs.miniapp.msg.file.read.ReadFileTask;
import com.tt.xs.miniapp.msg.file.write.FileWriteTask;
import com.tt.xs.miniapp.msg.payload.FileMessages;
import com.tt.xs.miniapp.msg.payload.FileWriteMessages;

public final class FileSyncHandler extends BaseMsgCtrl {
    private String apiName;

    public FileSyncHandler(ApiResultMarker apiProxy, String apiName) {
        super(apiProxy);
        this.apiName = apiName;
    }

    @Override
    public ApiRequest getCallbackType() {

        // The handler field is cast to the params type for the matched name. An unmatched name
        // returns null and performs no file work.
        if (TextUtils.equals(apiName, "writeFileSync")) {
            FileWriteTask task = new FileWriteTask(apiName);
            task.setMiniAppContext(mMiniAppContext);
            return task.invoke((FileWriteMessages.FileWriteParams) handler);
        } else if (TextUtils.equals(apiName, "readFileSync")) {
            ReadFileTask task = new ReadFileTask(apiName);
            task.setMiniAppContext(mMiniAppContext);
            return (ApiRequest) task.invoke((FileMessages.FileReadParams) handler);
        }
        return null;
    }


    @Override
    public String getName() {
        return apiName;
    }
}
