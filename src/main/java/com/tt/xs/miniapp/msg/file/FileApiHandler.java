/*
 * Dispatches a file system API call by name: act picks a controller for the stored name, gives it
 * the mini app context, runs it and passes the ApiCallResult to handleResult. An unknown name
 * produces a failure result with an "api is not supported" message instead of a controller.
 * getApiName reports the same stored name.
 */
package com.tt.xs.miniapp.msg.file;

import com.tt.xs.frontendapiinterface.ApiCallResult;
import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.msg.file.read.ReadFileJsonTask;
import com.tt.xs.miniapp.msg.file.write.WriteFileController;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

public final class FileApiHandler extends ApiHandler {

    /**
     * Holds the constructor's apiName; act switches on it and each controller receives it as the
     * API name used in its messages.
     */
    private String apiName2;

    public FileApiHandler(String apiName, String jsonParams, int callBackId, ResultCallback resultCallback) {
        super(jsonParams, callBackId, resultCallback);

        apiName2 = apiName;
    }

    @Override
    public void act() {
        AbsFileController controller = null;
        // A new controller is created on each call, so per-call state such as params, mExtraInfo
        // and resultData is not shared between calls.
        switch (apiName2) {
            case "rename":
                controller = new RenameController(apiName2);
                break;
            case "mkdir":
                controller = new MkdirController(apiName2);
                break;
            case "access":
                controller = new AccessController(apiName2);
                break;
            case "rmdir":
                controller = new RmdirController(apiName2);
                break;
            case "readFile":
                controller = new ReadFileJsonTask(apiName2);
                break;
            case "writeFile":
                controller = new WriteFileController(apiName2);
                break;
            case "unzip":
                controller = new UnzipController(apiName2);
                break;
            case "copyFile":
                controller = new CopyFileController(apiName2);
                break;
            case "readdir":
                controller = new ReaddirController(apiName2);
                break;
            case "stat":
                controller = new StatController(apiName2);
                break;
            case "unlink":
                controller = new UnlinkController(apiName2);
                break;
            default:
                break;
        }

        ApiCallResult result;
        if (controller != null) {
            // Must precede invoke, because resolvePath and the permission checks read the file
            // manager from this context.
            controller.setMiniAppContext(mMiniAppContext);
            // The arguments (apiName) are passed as the controller's raw input. The cast requires every controller
            // listed above to return an ApiCallResult; otherwise ClassCastException is thrown
            // here, outside invoke's catch.
            result = (ApiCallResult) controller.invoke(apiName);
        } else {
            String m = String.format("api is not supported in app: %s", apiName2);
            AppBrandLogger.e("FileSystemManager", m);
            result = ApiCallResult.Builder.createFail(apiName2).extraInfo(m).build();
        }

        handleResult(result);

    }

    @Override
    public String getApiName() {
        return apiName2;
    }
}
