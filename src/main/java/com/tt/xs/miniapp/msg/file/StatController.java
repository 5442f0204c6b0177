/*
 * Returns file metadata for the stat API: after the read-access and existence checks,
 * Stats.getFileStats reads the resolved path and its JSON form is stored under "stat" in
 * resultData.
 */
package com.tt.xs.miniapp.msg.file;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public final class StatController extends AbsApiFileController {
    public StatController(String fName) {
        super(fName);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("path", new Param<String>(data.optString("path"), true));
    }

    @Override
    protected boolean validate() {
        String fileName = getString("path");
        File file = new File(resolvePath(fileName));

        if (!isUserFile(file)) {
            mExtraInfo = failMsg(apiName, fileName);
            return false;
        }

        if (!file.exists()) {
            mExtraInfo = noEntryMsg(fileName);
            return false;
        }

        Stats stats = Stats.getFileStats(resolvePath(fileName));
        // A null Stats means the metadata could not be read although the file exists, so a
        // distinct get stat fail message is set.
        if (stats != null) {
            resultData = new HashMap<String, Object>();
            resultData.put("stat", stats.toJson());
        } else {
            mExtraInfo = format("get stat fail %s", fileName);
            return false;
        }

        return true;
    }

}
