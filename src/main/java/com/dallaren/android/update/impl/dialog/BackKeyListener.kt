package com.dallaren.android.update.impl.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(private val fragment: UpdateHomeDialogFragment) : DialogInterface.OnKeyListener {

    // Consumes the back key while the update is forced.
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This reads the live flag, so clearing forceUpdate lets back through again.
            return fragment.forceUpdate
        }
        return false
    }
}
