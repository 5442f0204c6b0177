package com.dallaren.android.ui.widget.dialog

/**
 * Shows the built dialog; a back press closes it when cancelable is true.
 */
fun DialogBuilder.show(cancelable: Boolean): CommonDialog = showDialog(cancelable)
