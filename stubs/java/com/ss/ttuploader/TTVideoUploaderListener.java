/* Stand-in for the uploader SDK (com.ss.ttuploader): what: 0 done, 1 progress (percent), 2 failed. */
package com.ss.ttuploader;

public interface TTVideoUploaderListener {
    void onNotify(int what, long parameter, TTVideoInfo info);

    void onLog(int what, int code, String message);

    int videoUploadCheckNetState(int what, int code);

    String getStringFromExtern(int key);

    void onUploadVideoStage(int stage, long value);
}
