/*
 * Base dialog for update prompts. It holds a confirm callback and a dismiss listener that callers
 * set, and it makes the window background transparent. Subclasses receive progress through
 * updateProgress and can format it with a shared percentage helper.
 */
package com.dallaren.android.update.impl.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selrirex.android.standard.ui.dialog.SafeDialogFragment

import java.text.DecimalFormat

abstract class AbsUpdateDialogFragment : SafeDialogFragment() {

    var confirmCallback: Callback2? = null

    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's listener runs before the base dismissal handling.
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This only clears the window background and has no view of its own, so subclasses must
        // build their own content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return View(inflater.context)
    }

    fun interface Callback2 {
        fun onConfirm()
    }

    abstract fun updateProgress(progress: Float)

    protected fun formatProgress(progress: Float): String {
        val format = DecimalFormat("#0.0")
        // Progress is a 0 to 1 fraction, so 0.5 becomes "50.0%" and 1 becomes "100.0%".
        return format.format(progress * 100) + "%"
    }
}
