/*
 * Base dialog fragment that fixes the window setup and leaves only the content view to subclasses:
 * onCreateView makes the window background transparent, applies WindowHelper when DialogSettings
 * is enabled, calls configureDialog and then createContentView. By default it also keeps the host
 * activity in immersive full-screen mode while the fragment's view exists, registering a system UI
 * listener in onActivityCreated and removing it in onDestroyView.
 */
package com.selrirex.android.standard.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DelegateDialogFragment
import com.dallaren.android.ui.widget.dialog.DialogSettings
import com.dallaren.android.ui.widget.dialog.WindowHelper

abstract class SafeDialogFragment: DelegateDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if(savedInstanceState != null) {
            // Emptying the bundle before the superclass sees it means no earlier dialog state is
            // restored.
            savedInstanceState.clear()
        }

        super.onActivityCreated(savedInstanceState)
        if (shouldHideSystemUi()) {
            // Whenever the system bars change visibility, the listener reapplies the
            // hide-navigation and full-screen flags.
            activity!!.window.decorView.setOnSystemUiVisibilityChangeListener {
                activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)

            if (DialogSettings.enabled) {
                WindowHelper.apply(it)
            }
        }

        configureDialog()
        return createContentView(inflater, container, savedInstanceState)
    }

    open fun configureDialog() {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(SafeDialogKeyListener())
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    open fun shouldHideSystemUi(): Boolean {
        return true
    }

    override fun onDestroyView() {
        if (shouldHideSystemUi()) {
            activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
        }
        super.onDestroyView()
    }
}
