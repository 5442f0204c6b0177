/*
 * Runs an optional callback when the clicked view is tapped.
 */
package com.dallaren.android.eb.homepage.main.view

import android.view.View

class EditClickListener (val action:(() -> Unit)?): View.OnClickListener {
    override fun onClick(view: View) {
        action?.invoke()
    }
}
