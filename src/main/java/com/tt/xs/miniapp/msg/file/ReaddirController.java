/*
 * Lists the entries of dirPath for the readdir API as the "files" array in resultData. A directory
 * on disk is listed with File.list; otherwise, if the path lies under the app install directory
 * and the stream loader has a reader, the names come from the stream loader's listFiles. When
 * neither yields entries, the error text tells a missing path from one that is not a directory.
 */
package com.tt.xs.miniapp.msg.file;

import com.tt.xs.miniapp.MiniAppDirs;
import com.tt.xs.miniapp.storage.path.PathUtils;
import com.tt.xs.miniapphost.MiniAppManager;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReaddirController extends AbsApiFileController {

    public ReaddirController(String name) {
        super(name);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("dirPath", new Param<String>(data.optString("dirPath"), true));
    }

    /**
     * 可读取子包文件目录
     */
    @Override
    protected boolean validate() {
        String fileName = getString("dirPath");

        File file = new File(resolvePath(fileName));
        if (!isUserFile(file)) {
            mExtraInfo = failMsg(apiName, fileName);
            return false;
        }

        File subPkgDir = MiniAppDirs.getAppInstallDir(MiniAppManager.getInst().getApplicationContext(),
                mMiniAppContext.getAppInfo());
        // A path absent on disk still passes when it lies under the install directory, because its
        // entries may then come from the stream loader below.
        if (!file.exists() && !PathUtils.isInDirectory(file, subPkgDir)) {
            mExtraInfo = noEntryMsg(apiName, fileName);
            return false;
        }

        boolean success;
        if (file.exists() && file.isDirectory()) {
            // 宿主文件读取
            String[] list = file.list();

            JSONArray jsonArray = new JSONArray();
            // A null or empty listing still succeeds with an empty array.
            if (list != null && list.length > 0) {
                for (String fi : list) {
                    jsonArray.put(fi);
                }
            }

            resultData = new HashMap<String, Object>();
            resultData.put("files", jsonArray);
            success = true;
        } else {
            success = false;
            // 子包文件读取
            if (PathUtils.isInDirectory(file, subPkgDir) && mMiniAppContext.getStreamLoader().getReader() != null) {
                Set<String> listSet = mMiniAppContext.getStreamLoader().listFiles(resolvePath(fileName));
                // A null or empty set leaves success false, so an empty package directory reports
                // an error.
                if (listSet != null && !listSet.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    if (listSet.size() > 0) {
                        for (String name : listSet) {
                            if (name != null) {
                                jsonArray.put(name);
                            }
                        }
                    }

                    resultData = new HashMap<String, Object>();
                    resultData.put("files", jsonArray);
                    success = true;
                }
            }
        }

        // Here the path is either missing or not a directory, since an existing directory always
        // succeeds above.
        if (!success) {
            if (!file.exists()) {
                mExtraInfo = noEntryMsg(apiName, fileName);
            } else if (!file.isDirectory()) {
                mExtraInfo = format("not a directory %s", fileName);
            }
        }
        return success;
    }

}
