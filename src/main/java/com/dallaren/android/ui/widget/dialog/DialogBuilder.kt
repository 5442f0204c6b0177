/*
 * Assembles a CommonDialog by inflating a wrapper layout with the dialog's themed context and
 * asking the subclass for the content view. It adds the content with constraint layout params,
 * sets the wrapper as the full-screen content and registers the content so show and dismiss
 * animate it. Each createDialog call builds a new dialog and replaces mDialog and mDialogView.
 */
package com.dallaren.android.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R

abstract class DialogBuilder(
    val context: Context?,
    private val style: Int = R.style.ob,
    val showBottom: Boolean = false,
) {
    //构造的Dialog对象拿不到，可被继承后自行初始化
    protected lateinit var mDialog: CommonDialog
    protected lateinit var mDialogView: ViewGroup

    abstract fun onCreateContentView(
        context: Context,
        dialog: CommonDialog,
        container: ViewGroup,
    ): View

    open fun createDialog(cancelable: Boolean = false, canceledOnTouchOutside: Boolean = false): CommonDialog {
        // context must be non-null here; a null context throws.
        mDialog = CommonDialog(context!!, style, showBottom)
        val dialogContext = mDialog.context
        mDialogView = LayoutInflater.from(dialogContext).inflate(R.layout.g0, null) as ViewGroup
        // The wrapper is only the container for layout params. The subclass must not attach the
        // view, because addView follows and a view that already has a parent cannot be added
        // again.
        val contentView = onCreateContentView(dialogContext, mDialog, mDialogView)
        mDialogView.addView(contentView, createLayoutParams(mDialog, contentView))

        mDialog.setContentView(
            mDialogView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        mDialog.setContentTarget(contentView)
        // Applied after construction, so these arguments override CommonDialog's own
        // non-cancelable defaults.
        mDialog.setCancelable(cancelable)
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

        return mDialog
    }

    open fun showDialog(cancelable: Boolean = false, canceledOnTouchOutside: Boolean = false): CommonDialog {
        val dialog = createDialog(cancelable, canceledOnTouchOutside)
        dialog.show()
        return dialog
    }

    protected open fun createLayoutParams(dialog: CommonDialog, view: View): ConstraintLayout.LayoutParams {
        val rawParams = view.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Keeps the view's width and height, or wrap content when it has none, and centres it
        // horizontally. Bottom mode pins it to the parent's bottom; otherwise top and bottom
        // constraints together centre it vertically.
        return ConstraintLayout.LayoutParams(rawParams).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            if (showBottom) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
}
