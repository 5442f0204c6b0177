/*
 * Wraps the platform dialog so that showing and dismissing log their exceptions instead of
 * throwing them. Before showing over an activity, it skips hosts that are finishing or destroyed.
 * When the host lays out fullscreen or hides its status bar, the dialog is shown as non-focusable
 * with the host's system UI flags copied, so the host keeps that state. It also records the cancel
 * settings that CommonDialog reads when the dim view is touched.
 */
package com.dallaren.android.ui.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.subwindow.business.DelegateDialog

open class BaseDialog(
    private val mContext: Context,
    themeResId: Int
) : DelegateDialog(mContext, themeResId) {
    /**
     * Becomes true once setCanceledOnTouchOutside has stored a value. While it is false,
     * CommonDialog reads the theme's windowCloseOnTouchOutside instead.
     */
    internal var attrsRead = false
    private var mCancelable: Boolean = true

    internal var canceledOnTouchOutside = true

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            LogDelegator.e(TAG, e, "dismiss Exception")
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        if (mCancelable != cancelable) {
            mCancelable = cancelable
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Turning on touch-outside cancel also marks the dialog cancelable, as the platform dialog
        // does. Turning it off leaves cancelable unchanged.
        if (cancel && !mCancelable) {
            mCancelable = true
        }

        canceledOnTouchOutside = cancel
        attrsRead = true
    }

    override fun show() {
        try {
            if (mContext is Activity) {
                if (mContext.isFinishing) return
                if (mContext.isDestroyed) return
                // Without a window there is nothing to set up or show, so show returns quietly.
                val window = window ?: return
                if (DialogSettings.enabled) {
                    WindowHelper.apply(window)
                }
                val decorViewFlags = mContext.getWindow().getDecorView()
                    .getSystemUiVisibility()
                // Keep the host activity's fullscreen state without stealing focus while showing
                if (decorViewFlags and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN || decorViewFlags and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    window.getDecorView()
                        .setSystemUiVisibility(mContext.getWindow().getDecorView().getSystemUiVisibility())
                    applyImmersiveWindow(window)
                    super.show()
                    // This is cleared only after super.show, so the window is added while
                    // non-focusable and can take input and keys again afterwards.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                } else {
                    applyImmersiveWindow(window)
                    super.show()
                }
            } else {
                // A non-activity context gets no host checks and no system UI changes.
                super.show()
            }
        } catch (e: Exception) {
            LogDelegator.e(TAG, e, "show Exception")
        }
    }

    private fun applyImmersiveWindow(window: Window) {
        // On API 21 and above, content is laid out under a transparent status bar that the window
        // draws itself. Older versions use a translucent status bar instead.
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().systemUiVisibility =
                window.getDecorView().systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }


    companion object {
        private const val TAG = "BaseDialog"
    }
}
