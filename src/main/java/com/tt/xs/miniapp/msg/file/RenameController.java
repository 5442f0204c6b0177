/*
 * Renames oldPath to newPath for the rename API inside validate, using File.renameTo after
 * permission and existence checks.
 */
package com.tt.xs.miniapp.msg.file;

import java.io.File;

import org.json.JSONObject;

public final class RenameController extends AbsApiFileController {
    public RenameController(String fName) {
        super(fName);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("oldPath", new Param<>(data.optString("oldPath"), true));
        params.put("newPath", new Param<>(data.optString("newPath"), true));
    }

    @Override
    protected boolean validate() {
        String oldFileName = getString("oldPath");
        String newFileName = getString("newPath");

        File oldFile = new File(resolvePath(oldFileName));
        File newFile = new File(resolvePath(newFileName));

        // The source needs only read access, the target write access.
        if (!isUserFile(oldFile) || !canWrite(newFile)) {
            mExtraInfo = failMsg(apiName, oldFileName, newFileName);
            return false;
        }

        // The target's parent directory must already exist; renameTo creates no directories.
        if (!oldFile.exists() || !newFile.getParentFile().exists()) {
            mExtraInfo = noEntryMsg(apiName, oldFileName, newFileName);
            return false;
        }

        boolean result = oldFile.renameTo(newFile);
        // renameTo reports failure only as false, so a generic fail message is set here.
        if (!result) {
            mExtraInfo = failMsg(apiName, oldFileName, newFileName);
        }
        return result;
    }

}
