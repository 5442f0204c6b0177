package com.dallaren.android.safety

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dallaren.android.log.LogDelegator

/**
 * Keeps dialogs from outliving or crashing their activity: a protected dialog is dismissed when
 * its activity is destroyed, and a dismiss here is skipped for a dialog that shows on an activity
 * that is gone, and never throws; one not shown yet is dismissed, which drops a delayed show.
 */
object DialogSafetyGuard {
    private const val TAG = "DialogSafetyGuard"

    /** Dismisses the dialog when the activity it shows on is destroyed. */
    @JvmStatic
    fun protect(dialog: Dialog) {
        val owner = activityOf(dialog) as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                owner.lifecycle.removeObserver(this)
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    LogDelegator.e(TAG, e, "dismiss failed")
                }
            }
        })
    }

    @JvmStatic
    fun safeDismiss(dialog: DialogInterface?) {
        if (dialog == null) {
            return
        }
        try {
            if (dialog is Dialog) {
                val activity = activityOf(dialog)
                if (dialog.isShowing && activity != null && activity.isDestroyed) {
                    return
                }
            }
            dialog.dismiss()
        } catch (e: Exception) {
            LogDelegator.e(TAG, e, "dismiss failed")
        }
    }

    @JvmStatic
    fun dismiss(dialog: DialogInterface?) = safeDismiss(dialog)

    @JvmStatic
    fun dismissSafely(dialog: DialogInterface?) = safeDismiss(dialog)

    /** Dismisses a dialog whose button was clicked. */
    @JvmStatic
    fun disarm(dialog: DialogInterface?) = safeDismiss(dialog)

    private fun activityOf(dialog: Dialog): Activity? {
        var context = dialog.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}

fun Dialog.safeDismiss() = DialogSafetyGuard.safeDismiss(this)
