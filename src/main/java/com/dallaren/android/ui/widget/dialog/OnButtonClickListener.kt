/*
 * Callback for a dialog button tap, given the dialog and the button's index.
 */
package com.dallaren.android.ui.widget.dialog

fun interface OnButtonClickListener {
    fun onClick(dialog: CommonDialog, index: Int)
}
