package com.dallaren.android.eb.dancer.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.dallaren.android.eb.R

/**
 * The progress of a dance work's save: a bar with its percent, and a close button that the
 * screen wires to cancel the download.
 */
class DanceDownloadDialog(context: Context) : AppCompatDialog(context) {
    var closeButton: View? = null
        private set
    var progressView: ProgressBar? = null
        private set
    var progressText: TextView? = null
        private set

    init {
        setContentView(R.layout.dance_download_dialog)
        setCancelable(false)
        closeButton = findViewById(R.id.dance_download_close)
        progressView = findViewById(R.id.dance_download_progress)
        progressText = findViewById(R.id.dance_download_percent)
    }
}
