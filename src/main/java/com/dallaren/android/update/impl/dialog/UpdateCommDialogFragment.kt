/*
 * Simpler update dialog with cancel and update buttons and a progress bar. The update button calls
 * the inherited confirm callback only while the network is available; otherwise it shows a toast.
 * Progress later passed to updateProgress fills the bar and its percentage text, and each call
 * looks both views up again in the dialog's view.
 */
package com.dallaren.android.update.impl.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.common.utility.NetworkUtils
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

class UpdateCommDialogFragment : AbsUpdateDialogFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.e4, container, false)
        val btnCancel = rootView.findViewById<TextView>(R.id.wa)
        val btnUpdate = rootView.findViewById<TextView>(R.id.y4)
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnUpdate.setOnClickListener {
            when {
                !NetworkUtils.isNetworkAvailable(inflater.context) -> {
                    showToast(R.string.c_)
                }
                else -> {
                    confirmCallback?.onConfirm()
                }
            }
        }
        return rootView
    }

    override fun updateProgress(progress: Float) {
        // view!! throws if this runs before the view exists or after it is gone; 0.37 sets the bar
        // to 37.
        view!!.findViewById<ProgressBar>(R.id.yc).progress = (progress * 100).toInt()
        LogDelegator.d("melbelor", "now progress:$progress,progressBar progress:${view!!.findViewById<ProgressBar>(R.id.yc).progress}")
        // Failures in setting the color or text are caught and printed, so the bar update above
        // still stands.
        try {
            view!!.findViewById<TextView>(R.id.ye)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.jp))
            view!!.findViewById<TextView>(R.id.ye).text = formatProgress(progress)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
