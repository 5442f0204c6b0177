/*
 * Answers whether a path exists for the access API: it fails when the path is empty or not
 * readable, and otherwise succeeds if the path exists on disk, as a file in the stream loader, or
 * as a directory there.
 */
package com.tt.xs.miniapp.msg.file;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

public final class AccessController extends AbsApiFileController {
    public AccessController(String fName) {
        super(fName);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("path", new Param<>(data.optString("path"), true));
    }

    @Override
    protected boolean validate() {
        String path = getString("path");
        if (TextUtils.isEmpty(path)) {
            mExtraInfo = failMsg(apiName, path);
            return false;
        }

        File file = new File(resolvePath(path));
        if (!isUserFile(file)) {
            mExtraInfo = failMsg(apiName, path);
            return false;
        }

        // A no-entry message is set only when all three lookups miss; any one hit counts as
        // success.
        if (!file.exists() && mMiniAppContext.getStreamLoader().findFile(path) == null && !mMiniAppContext.getStreamLoader().hasDirectory(path)) {
            mExtraInfo = noEntryMsg(apiName, path);
            return false;
        }

        return true;
    }


}
