/*
 * Runs onThrottledClick and then ignores clicks until a runnable, posted to the clicked view after
 * delayMillis, sets the flag again.
 */
package com.dallaren.android.ui.extension

import android.view.View

abstract class MutexClickListener(private val delayMillis: Long) : View.OnClickListener {

    override fun onClick(v: View) {
        if (enabled) {
            enabled = false
            v.postDelayed(enableRunnable, delayMillis)
            onThrottledClick(v)
        }
    }

    abstract fun onThrottledClick(v: View)

    /**
     * The flag lives in the companion, so every MutexClickListener shares it: a click on one view
     * blocks all of them until its runnable runs.
     */
    companion object {
        @JvmStatic
        private var enabled = true

        @JvmStatic
        private val enableRunnable: Runnable = EnableRunnable
    }

    private object EnableRunnable : Runnable {
        override fun run() {
            enabled = true
        }
    }

}
