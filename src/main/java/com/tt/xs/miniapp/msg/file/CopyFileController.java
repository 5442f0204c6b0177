/*
 * Copies srcPath to destPath for the copyFile API, all inside validate. The source must be
 * readable and the destination writable, and the source may be a real file or an entry found by
 * the stream loader. The source size is checked against the file manager's limit first; then a
 * disk file is copied directly, otherwise the entry is extracted into the destination's parent
 * directory under the destination's name.
 */
package com.tt.xs.miniapp.msg.file;

import android.text.TextUtils;

import com.tt.xs.miniapp.ttapkgdecoder.PkgFile;
import com.tt.xs.miniapphost.util.HostUtils;

import java.io.File;

import org.json.JSONObject;

public final class CopyFileController extends AbsApiFileController {
    public CopyFileController(String fName) {
        super(fName);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        parseParams((String) arg);
    }

    protected void parseParams(String jsonData) throws Exception {
        JSONObject data = new JSONObject(jsonData);

        params.put("srcPath", new Param<>(data.optString("srcPath"), true));
        params.put("destPath", new Param<>(data.optString("destPath"), true));
    }

    @Override
    protected boolean validate() {
        String srcFileName = getString("srcPath");
        String destFileName = getString("destPath");

        File src = new File(resolvePath(srcFileName));
        File dest = new File(resolvePath(destFileName));

        if (TextUtils.isEmpty(srcFileName) || TextUtils.isEmpty(destFileName)) {
            mExtraInfo = failMsg(apiName, srcFileName, destFileName);
            return false;
        }
        if (!isUserFile(src) || !canWrite(dest)) {
            mExtraInfo = failMsg(apiName, srcFileName, destFileName);
            return false;
        }

        boolean result = true;
        PkgFile pkg = mMiniAppContext.getStreamLoader().findFile(srcFileName);
        // && binds tighter than ||, so this fails when the source exists in neither place, or when
        // the destination's parent directory is missing.
        if (pkg == null && !src.exists() || !dest.getParentFile().exists()) {
            mExtraInfo = noEntryMsg(apiName, srcFileName, destFileName);
            return false;
        }

        if ( pkg != null && mMiniAppContext.getFileManager().isSizeLimitExceeded(pkg.getSize())) {
            mExtraInfo = "user dir saved file size limit exceeded";
            return false;
        } else if (src.exists() && mMiniAppContext.getFileManager().isSizeLimitExceeded(src.length())) {
            mExtraInfo = "user dir saved file size limit exceeded";
            return false;
        }

        // A file on disk is preferred over a package entry with the same path.
        if (src.exists()) {
            HostUtils.copyFile(src, dest, false);
        } else {
            // 从包内流式读取
            result = pkg != null && mMiniAppContext.getStreamLoader().extractFile(srcFileName,
                    dest.getParent(), dest.getName());
        }

        return result;
    }

}
