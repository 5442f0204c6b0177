package com.selrirex.android.standard.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Consumes the back key, so back never closes the dialog; other keys pass on.
 */
class SafeDialogKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
