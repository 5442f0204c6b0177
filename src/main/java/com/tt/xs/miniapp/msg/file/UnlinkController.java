/*
 * Deletes the single file filePath for the unlink API inside validate, after checking write access
 * and that the path exists.
 */
package com.tt.xs.miniapp.msg.file;

import java.io.File;

import org.json.JSONObject;

public final class UnlinkController extends AbsApiFileController {

    public UnlinkController(String name) {
        super(name);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("filePath", new Param<String>(data.optString("filePath"), true));
    }

    @Override
    protected boolean validate() {
        String fileName = getString("filePath");

        File file = new File(resolvePath(fileName));
        if (!canWrite(file)) {
            mExtraInfo = failMsg(apiName, fileName);
            return false;
        }

        if (!file.exists()) {
            mExtraInfo = noEntryMsg(fileName);
            return false;
        }

        // Directories and other entries that are not regular files are refused here, so unlink
        // never removes a directory.
        if (!file.isFile()) {
            mExtraInfo = format("operation not permitted, %s %s", apiName, fileName);
            return false;
        }

        return file.delete();
    }

}
