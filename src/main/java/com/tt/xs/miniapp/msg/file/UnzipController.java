/*
 * Handles unzip from a JSON argument. parseInput stores both paths as required params, and
 * validate checks them and then does the unpacking itself, leaving a message in mExtraInfo when it
 * refuses.
 */
package com.tt.xs.miniapp.msg.file;

import com.tt.xs.miniapphost.util.HostUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * unzip: unpacks a readable zip into a writable folder; entries cannot leave the folder.
 */
public final class UnzipController extends AbsApiFileController {
    public UnzipController(String apiName) {
        super(apiName);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        JSONObject data = new JSONObject((String) arg);
        params.put("zipFilePath", new Param<>(data.optString("zipFilePath"), true));
        params.put("targetPath", new Param<>(data.optString("targetPath"), true));
    }

    @Override
    protected boolean validate() throws Exception {
        String zipPath = getString("zipFilePath");
        String targetPath = getString("targetPath");
        File zip = new File(resolvePath(zipPath));
        File target = new File(resolvePath(targetPath));
        // The checks run in a fixed order: isUserFile on the zip, then canWrite on the target,
        // then the zip being a regular file. The first check that fails sets the message.
        if (!isUserFile(zip)) {
            mExtraInfo = failMsg(apiName, zipPath);
            return false;
        }
        if (!canWrite(target)) {
            mExtraInfo = failMsg(apiName, targetPath);
            return false;
        }
        if (!zip.isFile()) {
            mExtraInfo = noEntryMsg(apiName, zipPath);
            return false;
        }
        // Creates the target and its parents so unzipping into a new folder works; an existing
        // folder is left as it is.
        target.mkdirs();
        HostUtils.unzip(zip.getAbsolutePath(), target.getAbsolutePath());
        return true;
    }
}
