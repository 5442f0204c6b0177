/*
 * Runnable that init schedules on the computation scheduler to set DownloadStarter's context and
 * initialize Downloader; because it runs asynchronously, Downloader is not yet initialized when
 * init returns.
 */
package com.melbelor.android.edu.resourcemanager

import android.content.Context
import com.melbelor.android.edu.resourcemanager.download.DownloadStarter
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder

internal class DownloaderInitTask(private val context: Context): Runnable {
    override fun run() {
        // DownloadStarter keeps the application context, while the builder on the next line gets
        // the context exactly as passed in.
        DownloadStarter.context = context.applicationContext
        Downloader.init(DownloaderBuilder(context))
    }
}
