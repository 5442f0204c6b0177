package com.dallaren.android.device

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard: of an activity's focused window, or of the window a token names.
 */
object KeyboardUtil {

    /** Hides the keyboard of the activity's focused view; any other context has none to hide. */
    fun hideKeyboard(context: Context?) {
        val activity = context as? Activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(activity, view.windowToken)
    }

    fun hideKeyboard(context: Context, windowToken: IBinder?) {
        hideSoftInput(context, windowToken)
    }

    fun hideSoftInput(context: Context, windowToken: IBinder?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
