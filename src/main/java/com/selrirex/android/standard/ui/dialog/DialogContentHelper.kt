/*
 * Inflates a layout into a new FrameLayout, where it keeps its wrap-content size and is centred.
 * The FrameLayout then becomes the dialog's content at match-parent size, and the window is
 * stretched to match, so the layout sits in the middle.
 */
package com.selrirex.android.standard.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

object DialogContentHelper {
    fun attachLayout(context: Context, dialog: Dialog, resId: Int) {
        val container = FrameLayout(context)
        LayoutInflater.from(context).inflate(resId, container, false).let {
            container.addView(
                it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        dialog.setContentView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // -1 is MATCH_PARENT, so the window matches its parent in both directions and the
        // full-size wrapper fills it.
        dialog.window?.let { window ->
            window.setLayout(-1, -1)
            window.setGravity(Gravity.CENTER)
        }
    }
}
