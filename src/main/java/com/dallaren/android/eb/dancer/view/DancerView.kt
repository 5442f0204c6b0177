package com.dallaren.android.eb.dancer.view

/**
 * A dance screen that saves a work: the steps of the work's download (called off the main thread).
 */
interface DancerView {
    fun onDownloadStart()

    fun onDownloadProgress(percent: Int)

    fun onDownloadCanceled()

    fun onDownloadSuccess()

    fun onDownloadFailed(errorCode: Int, errorMessage: String)
}
