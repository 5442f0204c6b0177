/*
 * Holds one enabled flag visible within the module, false until set.
 */
package com.dallaren.android.ui.widget.dialog

internal object DialogSettings {
    var enabled = false
}
