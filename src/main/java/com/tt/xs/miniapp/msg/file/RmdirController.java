/*
 * Removes the directory dirPath for the rmdir API inside validate, refusing paths that are not
 * writable or that the file manager marks as protected.
 */
package com.tt.xs.miniapp.msg.file;

import com.tt.xs.miniapphost.util.HostUtils;

import java.io.File;

import org.json.JSONObject;

public final class RmdirController extends AbsApiFileController {

    public RmdirController(String name) {
        super(name);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("dirPath", new Param<>(data.optString("dirPath"), true));
        params.put("recursive", new Param<>(data.optBoolean("recursive"), false));
    }

    @Override
    protected boolean validate() {
        String fileName = getString("dirPath");
        boolean recursive = getBoolean("recursive");

        File file = new File(resolvePath(fileName));
        if (!canWrite(file) || mMiniAppContext.getFileManager().isProtectedDir(file)) {
            mExtraInfo = failMsg(apiName, fileName);
            return false;
        }

        // This no-entry message names only the path, not the API.
        if (!file.exists() || !file.isDirectory()) {
            mExtraInfo = noEntryMsg(fileName);
            return false;
        }

        boolean result = true;
        // With recursive the whole tree goes through HostUtils.delete; otherwise File.delete
        // succeeds only on an empty directory, which is why a false result is reported as not
        // empty.
        if (recursive) {
            HostUtils.delete(file);
        } else {
            result = file.delete();
        }

        if (!result) {
            mExtraInfo = "directory not empty";
        }

        return result;
    }

}
