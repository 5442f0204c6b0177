/*
 * Reports an upload-auth failure to the caller as a retryable network error.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

class SubmitImagesFailAction (private val outer: SubmitImagesAction) : (() -> Unit) {
    override fun invoke() {
        outer.onResult(false, "您的网络遇到了问题，请重试")
    }
}
