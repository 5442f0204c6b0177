/*
 * Detects whether the soft keyboard is shown by watching global layout changes on an activity's
 * decor view. The registering function attaches a listener and hands it back so that its owner can
 * detach it. On each layout pass the listener compares the visible frame with the root height and
 * calls the callback only when the shown or hidden state flips.
 */
package com.dallaren.android.device

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

object KeyboardVisibilityObserver {


    /** Returns the listener, for its owner to remove from the window's view tree when it goes. */
    fun addKeyboardVisibilityListener(
        activity: Activity?,
        onShowKeyboard: (shown: Boolean) -> Unit
    ): ViewTreeObserver.OnGlobalLayoutListener {
        val listener = GlobalLayoutListener(
            activity,
            onShowKeyboard
        )
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        return listener
    }


    class GlobalLayoutListener(
        private val activity: Activity?,
        private val function: (Boolean) -> Unit
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts false, so a first layout with the keyboard hidden produces no callback.
         */
        private var keyboardShown = false

        override fun onGlobalLayout() {
            val r = Rect()
            activity?.window?.let { window ->
                window.decorView.getWindowVisibleDisplayFrame(r);
                val screenHeight: Int = window.decorView.rootView.height
                val keypadHeight = screenHeight - r.bottom
                // The keyboard counts as shown when the hidden strip exceeds a third of the root
                // height: with height 2400 and visible bottom 1400, 1000 > 800 means shown.
                if (keypadHeight > screenHeight / 3) {
                    if (keyboardShown != true) {
                        keyboardShown = true
                        function(keyboardShown)
                    }

                } else {
                    if (keyboardShown != false) {
                        keyboardShown = false
                        function(keyboardShown)
                    }
                }
            }

        }
    }
}
