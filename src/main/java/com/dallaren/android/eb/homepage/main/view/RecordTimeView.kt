/*
 * Shows a record's duration text and a blurred network cover, both inside the layout inflated at
 * construction.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.selrirex.android.common.ui.image.RoundBlurImageView
import com.dallaren.android.time.TimeFormatter
import com.dallaren.android.eb.R

class RecordTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(getContext(), R.layout.view_record_time, this)
    }

    /** The duration in seconds, as the server gives a record's. */
    fun setDuration(duration: Int) {
        // Seconds become milliseconds for the formatter, so 90 is passed as 90000.
        findViewById<TextView>(R.id.duration).text = duration.let { TimeFormatter.formatDuration(it * 1000L) }
    }

    fun setBur(url: String?, width: Int) {
        // A null url leaves the current cover as it is; otherwise the width goes to the loader
        // with the url.
        url?.let {
            findViewById<RoundBlurImageView>(R.id.play_cover).loadImageFromNetV2(
                it,
                width
            )
        }
    }
}
