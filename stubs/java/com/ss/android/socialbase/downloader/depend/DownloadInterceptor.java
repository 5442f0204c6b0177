/* Stand-in for the downloader SDK's interceptor: asked before a download runs; true stops it. */
package com.ss.android.socialbase.downloader.depend;

public interface DownloadInterceptor {
    boolean intercept();
}
