/* Stand-in for the downloader SDK's DiskSpaceHandler hook, which an app may hand to a download. */
package com.ss.android.socialbase.downloader.depend;

public interface DiskSpaceHandler {
}
