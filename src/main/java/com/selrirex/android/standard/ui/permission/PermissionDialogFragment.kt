/*
 * Two-button confirmation dialog built on TextDialog that forwards clicks to settable listeners.
 * While the fragment is attached, it forces immersive full-screen flags on the host window. Set
 * the listeners and text resources before the dialog is created, because onCreateDialog reads them
 * once. Dismissing the dialog drops both listeners.
 */
package com.selrirex.android.standard.ui.permission

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.dallaren.android.eb.R
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.CommonDialogFragment
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener

class PermissionDialogFragment : CommonDialogFragment() {

    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener : DialogInterface.OnClickListener? = null

    // 提示内容
    var titleRes: Int = R.string.c2
    /**
     * Labels the second, right-hand slot in onCreateDialog; negativeButtonTextRes labels the
     * first.
     */
    var positiveButtonTextRes: Int = R.string.b
    var negativeButtonTextRes: Int = R.string.a

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // activity!! throws if the fragment is detached. When system bars reappear, this handler
        // sets the immersive flags again.
        activity!!.window.decorView.setOnSystemUiVisibilityChangeListener {
            activity?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return TextDialog(context!!)
                .setMessageRes(titleRes)
                .setSecondButton(positiveButtonTextRes, object : OnButtonClickListener {
                    override fun onClick(dialog: CommonDialog, position: Int) {
                        // The CommonDialog is passed on as the DialogInterface, with the button
                        // position as which.
                        positiveListener?.onClick(dialog ,position)
                    }
                })
                .setFirstButton(negativeButtonTextRes, object : OnButtonClickListener {
                    override fun onClick(dialog: CommonDialog, position: Int) {
                        negativeListener?.onClick(dialog, position)
                    }
                })
                .createDialog()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Returns the container itself without inflating anything, because the dialog supplies its
        // own content.
        return container
    }

    override fun dismiss() {
        super.dismiss()
        // After dismissal, clicks reach no callback, and the host is no longer referenced from
        // here.
        negativeListener = null
        positiveListener = null
    }

    override fun onDestroyView() {
        // Removed before teardown so the window stops re-forcing the flags once the dialog is
        // gone.
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        super.onDestroyView()
    }
}
