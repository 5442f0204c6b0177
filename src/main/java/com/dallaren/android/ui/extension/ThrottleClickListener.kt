/*
 * Runs the action at most once per interval for this listener instance. The first click clears the
 * flag and schedules a runnable on the main thread that sets it again after interval milliseconds.
 */
package com.dallaren.android.ui.extension

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ThrottleClickListener(onClickMethod: (View) -> Unit, private val interval: Long) : View.OnClickListener {
    private val action: (View) -> Unit = onClickMethod
    private var enabled = true
    private val enableRunnable: Runnable = Runnable {
        enabled = true
    }

    override fun onClick(v: View?) {
        // A null view is dropped without disabling the listener.
        if (v == null) return
        if (!enabled) return
        enabled = false
        AndroidSchedulers.mainThread().scheduleDirect(enableRunnable, interval, TimeUnit.MILLISECONDS)
        action(v)
    }
}
