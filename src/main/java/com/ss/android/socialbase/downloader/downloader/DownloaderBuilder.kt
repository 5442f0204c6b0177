package com.ss.android.socialbase.downloader.downloader

/** The components a Downloader is built from, under the name apps set it up with. */
typealias DownloaderBuilder = DownloadComponents
