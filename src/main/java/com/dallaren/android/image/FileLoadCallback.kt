/*
 * Lets callers pass two lambdas where Lighten's FileCallback is required for downloads; the
 * constructor takes onError before onSuccess.
 */
package com.dallaren.android.image

import com.bytedance.lighten.core.listener.FileCallback
import java.io.File

/**
 * Forwards onFailure to onError and onFileReady to onSuccess.
 */
class FileLoadCallback(
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (File) -> Unit
) : FileCallback {
    override fun onFailure(throwable: Throwable) {
        onError(throwable)
    }

    override fun onFileReady(file: File) {
        onSuccess(file)
    }
}
