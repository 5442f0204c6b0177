/*
 * Creates the directory dirPath for the mkdir API inside validate, after checking write access and
 * that nothing already exists at the path.
 */
package com.tt.xs.miniapp.msg.file;

import java.io.File;

import org.json.JSONObject;

public final class MkdirController extends AbsApiFileController {

    public MkdirController(String name) {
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

        if (!canWrite(file)) {
            mExtraInfo = failMsg(apiName, fileName);
            return false;
        }

        if (file.exists()){
            mExtraInfo = format("file already exists, %s %s", apiName, fileName);
            return false;
        }

        // Without recursive the parent must already exist; with it, mkdirs creates every missing
        // level. Example: dirPath a/b/c with only a existing fails unless recursive is true.
        if (!recursive && !file.getParentFile().exists()) {
            mExtraInfo = noEntryMsg(apiName, fileName);
            return false;
        }

        return file.mkdirs();
    }

}
