/*
 * Mutable value object for one plugin's status and download progress. It is passed to listeners
 * and held as the stored entry in StateManager. Status and error codes are plain ints chosen by
 * callers.
 */
package com.bytedance.morpheus.state;

import android.app.PendingIntent;

/*
 * 功能描述:描述插件模块状态及错误实体
 */
public final class PluginState {

    private String packageName;
    private int versionCode;
    private int status;

    /**
     * Total and downloaded byte counts are filled in by the downloader's progress and success
     * callbacks.
     */
    private long totalBytes;
    private long bytesDownloaded;
    /**
     * Only the successful-download callback sets this.
     */
    private long downloadTime;
    /**
     * 错误码，只有在失败的时候才有值
     */
    private int errorCode;
    /**
     * StateManager.modifyState copies this together with the other fields.
     */
    private PendingIntent resolutionIntent;
    private Exception exception;

    /**
     * Byte counts, download time and error code start at zero, and the intent and exception start
     * at null, until they are set.
     */
    public PluginState(String packageName, int versionCode, int status) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.status = status;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public void setBytesDownloaded(long bytesDownloaded) {
        this.bytesDownloaded = bytesDownloaded;
    }

    /**
     * 拿错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 设置错误码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public PendingIntent getResolutionIntent() {
        return resolutionIntent;
    }

    public void setResolutionIntent(PendingIntent resolutionIntent) {
        this.resolutionIntent = resolutionIntent;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * 出错时传出来一个异常
     */
    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        // The label reads MorpheusState rather than PluginState, so searches in logs need that
        // prefix.
        return "MorpheusState{" +
                "packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", status=" + status +
                ", totalBytesToDownload=" + totalBytes +
                ", bytesDownloaded=" + bytesDownloaded +
                ", downloadTime=" + downloadTime +
                ", errorCode=" + errorCode +
                ", resolutionIntent=" + resolutionIntent +
                ", exception=" + exception +
                '}';
    }

}
