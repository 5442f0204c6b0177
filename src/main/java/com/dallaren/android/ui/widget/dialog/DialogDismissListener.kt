/*
 * Callback with a single argument-free method for reacting to a dialog's dismissal.
 */
package com.dallaren.android.ui.widget.dialog

interface DialogDismissListener {
    fun onDismiss()
}
