/*
 * Handles writeFile from JSON text. parseInput requires filePath and data and uses utf8 when the
 * encoding key is absent. validate checks the target, encodes the data and writes it in one pass,
 * leaving its reason in mExtraInfo when it refuses.
 */
package com.tt.xs.miniapp.msg.file.write;

import com.tt.xs.miniapp.msg.file.AbsApiFileController;
import com.tt.xs.miniapp.util.UserAgentProvider;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * writeFile: writes data, in its encoding (utf8 by default), to a user or temp file, whose folder
 * must exist.
 */
public final class WriteFileController extends AbsApiFileController {
    public WriteFileController(String apiName) {
        super(apiName);
    }

    @Override
    protected void parseInput(Object arg) throws Exception {
        JSONObject data = new JSONObject((String) arg);
        params.put("filePath", new Param<>(data.optString("filePath"), true));
        params.put("data", new Param<>(data.optString("data"), true));
        params.put("encoding", new Param<>(data.optString("encoding", "utf8"), false));
    }

    @Override
    protected boolean validate() throws Exception {
        String filePath = getString("filePath");
        File file = new File(resolvePath(filePath));
        if (!canWrite(file)) {
            mExtraInfo = failMsg(apiName, filePath);
            return false;
        }
        // The parent folder is never created here, so writing into a missing folder fails with a
        // no-entry message.
        if (file.getParentFile() == null || !file.getParentFile().exists()) {
            mExtraInfo = noEntryMsg(apiName, filePath);
            return false;
        }
        byte[] bytes = UserAgentProvider.encodeString(getString("data"), getString("encoding"));
        // Size is checked on the encoded bytes, so the same text can count differently under
        // different encodings.
        if (mMiniAppContext.getFileManager().isSizeLimitExceeded(bytes.length)) {
            mExtraInfo = "the maximum size of the file storage limit is exceeded";
            return false;
        }
        // FileOutputStream truncates an existing file first, so the content is replaced, not
        // appended.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return true;
    }
}
