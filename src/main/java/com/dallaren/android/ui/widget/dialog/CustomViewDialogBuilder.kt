/*
 * Builder whose content is either a ready layoutView or, when that was never set, a fresh
 * inflation of layoutId that takes its size from the dialog's container but is not attached to it.
 */
package com.dallaren.android.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class CustomViewDialogBuilder protected constructor(context: Context) : DialogBuilder(context, 0, false) {

    var layoutId = 0

    lateinit var layoutView: View

    override fun onCreateContentView(
        context: Context,
        dialog: CommonDialog,
        container: ViewGroup,
    ): View {
        return if (::layoutView.isInitialized) layoutView else LayoutInflater.from(context).inflate(layoutId, container, false)
    }
}
