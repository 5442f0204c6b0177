/*
 * Reads a file for a request given as a JSON string and stores the content in resultData.
 * parseInput turns the JSON into filePath and encoding params. validate rejects an empty or
 * non-user path. If the file is not on disk, it falls back to the stream loader. The encoding
 * decides the output: decoded text under "data", or the bytes as a one-element array of
 * {key:"data", base64} under "__nativeBuffers__".
 */
package com.tt.xs.miniapp.msg.file.read;

import android.text.TextUtils;

import com.tt.xs.miniapp.msg.file.AbsApiFileController;
import com.tt.xs.miniapp.msg.file.AbsFileController;
import com.tt.xs.miniapp.util.UserAgentProvider;

import java.util.HashMap;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReadFileJsonTask extends AbsApiFileController {

    @Override
    public void parseInput(Object o) throws Exception {
        parseJsonParams((String) o);
    }

    public ReadFileJsonTask(String apiName) {
        super(apiName);
    }

    protected void parseJsonParams(String argString) throws Exception {
        JSONObject argJson = new JSONObject(argString);
        // optString yields "" for a missing key, so an absent filePath reaches the empty check in
        // validate instead of throwing here.
        params.put("filePath", new AbsFileController.Param<String>(argJson.optString("filePath"), true));
        params.put("encoding", new AbsFileController.Param<String>(argJson.optString("encoding"), false));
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
            // An empty encoding or the literal string "null" selects binary output. Any other
            // value is passed as the encoding for reading text.
            if (TextUtils.isEmpty(encoding) || "null".equals(encoding)) {
                byte[] content = UserAgentProvider.readBytes(file.getAbsolutePath());
                String base64 = ByteString.of(content, 0, content.length).base64();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "data");
                jsonObject.put("base64", base64);
                JSONArray fileArray = new JSONArray();
                fileArray.put(jsonObject);
                resultData.put("__nativeBuffers__", fileArray);
            } else {
                String content = UserAgentProvider.readString(file.getAbsolutePath(), encoding);
                resultData.put("data", content);
            }
            return true;
        } else {
            byte[] content = mMiniAppContext.getStreamLoader().loadBytes(filePath);
            if (content != null) {
                // The encoding test is inverted relative to the disk branch, but it picks the same
                // outcome: text for a real encoding, base64 otherwise.
                if (!TextUtils.isEmpty(encoding) && !encoding.equals("null")) {
                    String context = UserAgentProvider.decodeString(content, encoding);
                    resultData.put("data", context);
                } else {
                    // For example, the two bytes of "hi" encode to "aGk=".
                    String base64 = ByteString.of(content, 0, content.length).base64();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", "data");
                    jsonObject.put("base64", base64);
                    JSONArray fileArray = new JSONArray();
                    fileArray.put(jsonObject);
                    resultData.put("__nativeBuffers__", fileArray);
                }
            } else {
                return false;
            }
        }
        return true;
    }

}
