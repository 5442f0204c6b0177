/*
 * Drops any click within one second of the previous click; otherwise it plays pool sample 1 if
 * sound is enabled and forwards the click to the delegate.
 */
package com.selrirex.android.common.ui.sound

import android.view.View

class DebouncedClickListener(
    private val delegate: View.OnClickListener?
) : View.OnClickListener {

    private var lastTime = 0L

    override fun onClick(v: View?) {
        // 时间差 <= 1000 presents debounce, discarding click
        val now = System.currentTimeMillis()
        if (now - lastTime <= 1000) {
            // Dropped clicks also reset the timer, so taps 800 ms apart keep being dropped.
            lastTime = now
            return
        }
        lastTime = now
        // 1. play sound
        val soundEnabled = SoundEffectPlayer.soundEnabled
        if (soundEnabled) {
            SoundEffectPlayer.soundPool?.play(1, 1f, 1f, 0, 0, 1f)
        }
        // 2. call delegate onClick
        delegate?.onClick(v)
    }
}
