package com.tt.xs.miniapp.streamloader;

/**
 * Follows one streamed package download: start, progress in percent, each file as it is ready,
 * then success or failure.
 */
public interface StreamCallback {
    void onStart();

    void onProgress(int progress);

    void onFileReady(String appId, String filePath, String hash);

    void onSuccess();

    void onFailure(String errMsg);
}
