package com.dallaren.android.image

import com.bytedance.lighten.core.listener.e
import java.io.File

/**
 * Forwards q to onError and X to onSuccess.
 */
class FileLoadCallback(
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (File) -> Unit
) : e() {
    override fun q(throwable: Throwable) {
        onError(throwable)
    }

    override fun X(file: File) {
        onSuccess(file)
    }
}
