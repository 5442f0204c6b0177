/*
 * Builds a non-cancelable message dialog whose button label counts down once per second. It runs
 * buttonAction when the count reaches zero or when the button is tapped. The countdown starts in
 * init, at construction rather than at show, on a timer thread. Each tick hops to the UI thread,
 * where seconds is read and changed, and the timer is cancelled on reaching zero or when the
 * dialog's window detaches. The dialog never dismisses itself; buttonAction receives it so it can
 * do so.
 */
package com.selrirex.android.standard.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.executor.uiThread
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadTimer
import java.util.Timer
import java.util.TimerTask

class CountdownMessageDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val buttonText: String,
    private val duration: Int,
    private val buttonAction: ((CommonDialog) -> Unit)?
) : CommonDialog(context) {

    private var seconds: Int = 0
    private var timer: Timer? = null

    init {
        val container = LayoutInflater.from(context).inflate(R.layout.g0, null) as ViewGroup
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.es, container, false)
        val titleView = contentView.findViewById<TextView>(R.id.a6u)
        val contentTextView = contentView.findViewById<TextView>(R.id.uq)
        val buttonTextView = contentView.findViewById<TextView>(R.id.u6)
        titleView.text = title
        contentTextView.text = content
        // seconds is the only countdown state, and the label shows it as buttonText followed by
        // (Ns), for example OK(5s) for a duration of 5.
        seconds = duration
        buttonTextView.setBackgroundResource(R.drawable.hk)
        buttonTextView.setTextColor(AppConfigDelegate.context.resources.getColorStateList(R.color.oy))
        buttonTextView.text = buttonText + "(" + seconds.toString() + "s)"
        buttonTextView.throttleClick {
            buttonAction?.invoke(this@CountdownMessageDialog)
        }
        timer = PthreadTimer()
        timer?.scheduleAtFixedRate(CountdownTask(buttonTextView), 1000, 1000)
        val lp = contentView.layoutParams
            ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val constraintLayoutParams = ConstraintLayout.LayoutParams(lp).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        container.addView(contentView, constraintLayoutParams)
        setContentView(
            container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        setContentTarget(contentView)
        // Back presses and outside taps cannot close it, so only buttonAction or the caller ends
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    inner class CountdownTask(private val textView: TextView) : TimerTask() {
        override fun run() {
            uiThread {
                // With a duration of 5, the ticks show 4, 3, 2 and 1, then at 0 they cancel the
                // timer and fire buttonAction once, leaving the label at (0s); any tick already
                // queued afterwards returns here. A duration of 0 or less returns here every time,
                // so nothing fires automatically.
                if (seconds <= 0) return@uiThread
                seconds--
                if (seconds <= 0) {
                    timer?.cancel()
                    buttonAction?.invoke(this@CountdownMessageDialog)
                }
                textView.text = buttonText + "(" + seconds.toString() + "s)"
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }
}
