package com.dallaren.android.eb.dancer.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.lottie.PrekLottieAnimationView

/**
 * The editor's upload dialog: a progress view (bar, percent, animation) and a result view whose
 * action button retries or cancels, as the editor sets it.
 */
class UploadProgressDialog(
    context: Context,
    val retryAction: () -> Unit,
    val cancelAction: () -> Unit
) : Dialog(context) {
    var progressGroup: View? = null
    var resultGroup: View? = null
    var titleView: TextView? = null
    var actionButton: View? = null
    var progressBar: ProgressBar? = null
    var progressText: TextView? = null
    var lottieView: PrekLottieAnimationView? = null
    var finished = false

    init {
        setContentView(R.layout.dance_upload_dialog)
        progressGroup = findViewById(R.id.dance_upload_progress_group)
        resultGroup = findViewById(R.id.dance_upload_result_group)
        titleView = findViewById(R.id.dance_upload_title)
        actionButton = findViewById(R.id.dance_upload_action)
        progressBar = findViewById(R.id.dance_upload_progress)
        progressText = findViewById(R.id.dance_upload_percent)
        lottieView = findViewById(R.id.dance_upload_lottie)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finished = false
    }

    /** Shows the dialog unless its activity is going away. */
    fun showSafely() {
        val activity = findActivity()
        if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
            show()
        }
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/** The result view's button after a failed upload: tries again. */
class RetryClickListener(private val dialog: UploadProgressDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.finished = false
        dialog.retryAction()
    }
}

/** The result view's button while the editor is rebuilt: gives up the upload. */
class CancelClickListener(private val dialog: UploadProgressDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.cancelAction()
    }
}
