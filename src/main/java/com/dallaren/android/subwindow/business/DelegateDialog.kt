/*
 * AppCompatDialog that lets several dismiss listeners share the single platform slot. It always
 * installs its own internal listener. That listener calls the one set through setOnDismissListener
 * first, then each added listener in insertion order.
 */
package com.dallaren.android.subwindow.business

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialog

open class DelegateDialog (context: Context, themeResId: Int): AppCompatDialog(context, themeResId) {
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private val internalDismissListener = object : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface) {
            dismissListener?.onDismiss(di)
            for (listener in dismissListeners) {
                listener.onDismiss(di)
            }
        }
    }
    private val dismissListeners: MutableList<DialogInterface.OnDismissListener> =
        ArrayList<DialogInterface.OnDismissListener>()

    /**
     * Replaces only the single slot and keeps added listeners; passing null clears just that slot.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        super.setOnDismissListener(internalDismissListener)
    }

    /**
     * Reinstalls the internal listener so added listeners fire even if setOnDismissListener was
     * never called. Adding the same listener twice runs it twice.
     */
    fun addOnDismissListener(listener: DialogInterface.OnDismissListener) {
        super.setOnDismissListener(internalDismissListener)
        dismissListeners.add(listener)
    }
}
