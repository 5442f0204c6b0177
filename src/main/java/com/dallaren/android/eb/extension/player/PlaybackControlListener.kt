package com.dallaren.android.eb.extension.player

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.video.MediaControlsView

class PlaybackControlListener(val onLimitReached: ()-> Unit): MediaControlsView.TimeLimitedController {

    private var enable = false
    private var duration = 0
    private var mode = 1

    /**
     * Defaults are mode 1 and duration 0, so no cut-off applies until mode 2 or 3 is set here.
     */
    fun setState(enable: Boolean, mode: Int, duration: Int) {
        this.enable = enable
        this.duration = duration
        this.mode = mode
    }

    // In modes 2 and 3 playback past 20000 is cut off and the callback fires
    override fun shouldInterceptAt(position: Int): Boolean {
        if (isActiveMode() && position > 20_000) {
            onLimitReached()
            return true
        }
        return false
    }

    override fun getLimitedDuration(): Int {
        // Outside modes 2 and 3 the reported limit is 0.
        return if (isActiveMode()) duration else 0
    }

    fun isActiveMode(): Boolean {
        return mode == 2 || mode == 3
    }

    /** A song that ends under a time limit (modes 2 and 3) has used up what may be played. */
    fun isLimitReached(): Boolean = isActiveMode()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
