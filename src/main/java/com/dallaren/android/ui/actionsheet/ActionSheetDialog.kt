/*
 * An ActionSheet with no title and the WHITE theme. It adds a choice between an animated and an
 * instant close, and a way to lock dragging.
 */
package com.dallaren.android.ui.actionsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dallaren.android.eb.R
import com.dallaren.android.ui.widget.dialog.DialogDismissListener

class ActionSheetDialog(
    context: Context,
    contentView: View,
    showCancelButton: Boolean = true,
    dismissListener: DialogDismissListener? = null
): ActionSheet(context, contentView,
    ActionSheetOptions(showCancelButton = showCancelButton, theme = ActionSheetTheme.WHITE),
    dismissListener
) {

    /**
     * true takes the animated path in ActionSheet.dismiss, which also opens any queued next page;
     * false calls superDismiss to close at once and notify the listener.
     */
    fun actionDismiss(needAnimator: Boolean = true) {
        if (needAnimator) {
            super.dismiss()
        } else {
            superDismiss()
        }
    }

    fun forbidDragDialog() {
        // Posted so the sheet view exists; if it is not found, dragging stays enabled.
        contentView.post {
            findViewById<View>(R.id.design_bottom_sheet)?.let { sheetView ->
                val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(sheetView)
                behavior.setDraggable(false)
            }
        }
    }
}
