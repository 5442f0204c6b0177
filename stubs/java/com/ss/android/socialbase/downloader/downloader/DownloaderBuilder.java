/*
 * Stand-in for the socialbase downloader's setup (download library): the application context.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public class DownloaderBuilder {
    final Context context;

    public DownloaderBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
