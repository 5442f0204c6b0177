/*
 * Reads a file from typed FileReadParams and reports the outcome as a FileResult. Unlike the JSON
 * task, raw bytes are kept as FileEntry objects instead of base64. storeParams normalises the
 * input and validate fills resultData or mExtraInfo. The three on* hooks map success, failure and
 * a thrown exception to buildSuccess, buildFailure and buildError.
 */
package com.tt.xs.miniapp.msg.file.read;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import android.text.TextUtils;

import com.tt.xs.miniapp.msg.ApiParamUtil;
import com.tt.xs.miniapp.msg.file.AbsFileController;
import com.tt.xs.miniapp.msg.payload.FileMessages;
import com.tt.xs.miniapp.util.UserAgentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReadFileTask extends AbsFileController {
    @Override
    public Object onSuccess() {
        return buildSuccess();
    }

    @Override
    public Object onFailure() {
        return buildFailure();
    }

    @Override
    public Object onException(Throwable throwable) {
        return buildError(throwable);
    }

    @Override
    public void parseInput(Object o) throws Exception {
        storeParams((FileMessages.FileReadParams) o);
    }

    public ReadFileTask(String apiName) {
        super(apiName);
    }

    @Override
    public boolean validate() throws Exception {
        String filePath = getString("filePath");
        String encoding = getString("encoding");
        java.io.File file = new java.io.File(resolvePath(filePath));

        if (TextUtils.isEmpty(filePath)) {
            mExtraInfo = failMsg(apiName, filePath);
            return false;
        } else if (!isUserFile(file)) {
            mExtraInfo = failMsg(apiName, filePath);
            return false;
        } else if (!file.exists() && mMiniAppContext.getStreamLoader().loadBytes(filePath) == null) {
            mExtraInfo = noEntryMsg(apiName, filePath);
            return false;
        }

        resultData = new HashMap<>();
        if (file.exists()) {
            // An empty encoding or "null" returns bytes. After storeParams, a null encoding
            // arrives here as "" and also takes the binary path.
            if (TextUtils.isEmpty(encoding) || "null".equals(encoding)) {
                byte[] content = UserAgentProvider.readBytes(file.getAbsolutePath());
                // This must stay an ArrayList, because buildSuccess casts the stored value to
                // ArrayList and would throw ClassCastException for another List type.
                List<FileMessages.FileResult.FileEntry> bs = new ArrayList<>();
                bs.add(new FileMessages.FileResult.FileEntry("data", content));
                resultData.put("__nativeBuffers__", bs);
            } else {
                String content = UserAgentProvider.readString(file.getAbsolutePath(), encoding);
                resultData.put("data", content);
            }
            return true;
        } else {
            // The loader is queried again here, so content comes from this second call rather than
            // from the check above.
            byte[] content = mMiniAppContext.getStreamLoader().loadBytes(filePath);
            if (content != null) {
                if (!TextUtils.isEmpty(encoding) && !encoding.equals("null")) {
                    String context = UserAgentProvider.decodeString(content, encoding);
                    resultData.put("data", context);
                } else {
                    List<FileMessages.FileResult.FileEntry> bs = new ArrayList<>();
                    bs.add(new FileMessages.FileResult.FileEntry("data", content));
                    resultData.put("__nativeBuffers__", bs);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    protected FileMessages.FileResult buildSuccess() {
        // Each successful validate branch sets only one of the two keys, so the other reads as
        // null. For example, a UTF-8 text read gives string set and listData null.
        String string = (String) resultData.get("data");
        ArrayList<FileMessages.FileResult.FileEntry> listData = (ArrayList<FileMessages.FileResult.FileEntry>) resultData.get("__nativeBuffers__");
        return new FileMessages.FileResult(buildErrorMsg(apiName, "ok", null), string, listData);
    }

    protected FileMessages.FileResult buildFailure() {
        // The failure result carries no data, only "fail" plus the trimmed mExtraInfo that
        // validate recorded.
        return new FileMessages.FileResult(buildErrorMsg(apiName, "fail", trim(mExtraInfo)), null, null);
    }

    protected FileMessages.FileResult buildError(Throwable throwable) {
        // The message comes from the throwable. The no-argument constructor leaves the data fields
        // at their defaults, and only errMsg is filled.
        String errMsg = ApiErrorMessages.getErrorMessage(throwable);
        FileMessages.FileResult result = new FileMessages.FileResult();
        result.errMsg = buildErrorMsg(apiName, "fail", errMsg);
        return result;
    }

    protected void storeParams(FileMessages.FileReadParams args) throws Exception {
        String filePath = args.filePath;
        String encoding = args.encoding;

        // 参数为null时按空字符串处理
        filePath = ApiParamUtil.isNullParam(filePath) ? "" : filePath;
        // Normalising to "" lets validate's isEmpty check reject a missing path as a failure
        // instead of a null dereference.
        params.put("filePath", new Param<String>(filePath, true));

        // 参数为null时按空字符串处理
        encoding = ApiParamUtil.isNullParam(encoding) ? "" : encoding;
        params.put("encoding", new Param<String>(encoding, false));
    }

}
