/* Stand-in for the app downloader's interceptor of app downloads: true stops the download. */
package com.ss.android.socialbase.appdownloader.interceptor;

public interface DownloadInterceptor extends com.ss.android.socialbase.downloader.depend.DownloadInterceptor {
}
