/*
 * Callback contract for a package download: package index decoded, each file ready, progress, then
 * a final finish or error.
 */
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.ttapkgdecoder.PackageIndex;

public interface DownloadListener {
    void onPackageDecoded(PackageIndex pack);

    /**
     * 单个文件就绪回调
     */
    void onFileReady(String dependPath, String filePath, String hash);

    /**
     * 下载完成(全部下载完成)
     */
    void onFinish();

    /**
     * 下载失败
     */
    void onError(int code, String errmsg);

    void onProgress(int progress);
}
