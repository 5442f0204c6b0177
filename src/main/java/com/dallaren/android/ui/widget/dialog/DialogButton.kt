/*
 * Describes one dialog button's label, colors and click callback; its click handler passes each
 * tap to that callback with the button's index, or dismisses the dialog.
 */
package com.dallaren.android.ui.widget.dialog

import android.view.View
import android.widget.TextView

class DialogButton(val text: CharSequence?, val listener: OnButtonClickListener?, val textColor: Int?, val buttonColor: Int?){
    class ButtonClickListener(private val button: DialogButton, private val textView: TextView, private val dialog: CommonDialog, private val index: Int) : View.OnClickListener{
        override fun onClick(v: View) {
            val listener = button.listener
            // A missing callback or a disabled button closes the dialog instead.
            if (listener!=null && textView.isEnabled){
                listener.onClick(dialog, index)
            }else{
                dialog.dismiss()
            }
        }
    }
}
