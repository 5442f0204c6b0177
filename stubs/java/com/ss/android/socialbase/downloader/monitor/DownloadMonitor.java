/* Stand-in for the downloader SDK's monitor hook, which an app may set on its components. */
package com.ss.android.socialbase.downloader.monitor;

public interface DownloadMonitor {
}
