/*
 * Receives the start, percent progress and final success or exception of one preload.
 */
package com.melbelor.android.edu.resourcemanager.api

interface PreloadCallback {
    fun onStart()
    fun onProgress(progress: Int)
    fun onPreloadFinish(success: Boolean, exception: Exception? = null)
}
