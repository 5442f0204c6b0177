/*
 * Writes a file for writeFile calls whose arguments arrive as a payload object rather than JSON
 * text. parseInput copies the path, the text data, the encoding and the optional byte buffer.
 * validate checks the path, picks the bytes, checks the storage limit and writes them. The
 * onSuccess, onFailure and onException hooks turn the outcome into a result object whose errMsg
 * carries the API name and the status.
 */
package com.tt.xs.miniapp.msg.file.write;

import android.text.TextUtils;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.miniapp.msg.file.AbsFileController;
import com.tt.xs.miniapp.msg.payload.FileWriteMessages;
import com.tt.xs.miniapp.util.UserAgentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * writeFile with a native payload: the data is a buffer, or text in its encoding.
 */
public final class FileWriteTask extends AbsFileController<FileWriteMessages.FileWriteParams, FileWriteMessages.FileWriteResult> {
    private ByteBuffer buffer;

    public FileWriteTask(String apiName) {
        super(apiName);
    }

    @Override
    protected void parseInput(FileWriteMessages.FileWriteParams arg) {
        // A null path or null data becomes an empty string, so later getString calls always get
        // text. Only the path is required; an empty encoding becomes utf8.
        params.put("filePath", new Param<>(arg.filePath == null ? "" : arg.filePath, true));
        params.put("data", new Param<>(arg.data == null ? "" : arg.data, false));
        params.put("encoding", new Param<>(TextUtils.isEmpty(arg.encoding) ? "utf8" : arg.encoding, false));
        buffer = arg.byteBuffer;
    }

    @Override
    protected boolean validate() throws Exception {
        String filePath = getString("filePath");
        File file = new File(resolvePath(filePath));
        if (!canWrite(file)) {
            mExtraInfo = failMsg(apiName, filePath);
            return false;
        }
        if (file.getParentFile() == null || !file.getParentFile().exists()) {
            mExtraInfo = noEntryMsg(apiName, filePath);
            return false;
        }
        byte[] bytes;
        // A buffer takes precedence over text. Its remaining bytes are copied from the current
        // position, and the copy advances the buffer's position to its limit.
        if (buffer != null) {
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        } else {
            bytes = UserAgentProvider.encodeString(getString("data"), getString("encoding"));
        }
        // The limit is checked against the new data's length before the file is opened, so a
        // refused write leaves any existing file untouched.
        if (mMiniAppContext.getFileManager().isSizeLimitExceeded(bytes.length)) {
            mExtraInfo = "the maximum size of the file storage limit is exceeded";
            return false;
        }
        // FileOutputStream truncates an existing file, so the write replaces its content instead
        // of appending to it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return true;
    }

    private FileWriteMessages.FileWriteResult result(String errMsg) {
        FileWriteMessages.FileWriteResult result = new FileWriteMessages.FileWriteResult();
        result.errMsg = errMsg;
        return result;
    }

    @Override
    protected FileWriteMessages.FileWriteResult onSuccess() {
        return result(buildErrorMsg(apiName, "ok", null));
    }

    @Override
    protected FileWriteMessages.FileWriteResult onFailure() {
        // mExtraInfo, set by whichever check in validate refused the write, is trimmed into the
        // fail message.
        return result(buildErrorMsg(apiName, "fail", trim(mExtraInfo)));
    }

    @Override
    protected FileWriteMessages.FileWriteResult onException(Throwable e) {
        return result(buildErrorMsg(apiName, "fail", ApiErrorMessages.getErrorMessage(e)));
    }
}
