/*
 * Shows a playback control row with a play/pause image, current and total time labels, and a seek
 * bar, each found by id on every call. Callers drive it: play and pause swap the button image, and
 * updateProgress sets the time text and the seek position together. The listeners are handed
 * straight to the seek bar or wrapped in a throttled click on the button.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.time.TimeFormatter
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.throttleClick

class VideoControlBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : LinearLayout(context, attributeSet, style){

    init {
        LinearLayout.inflate(context, R.layout.gi,this)
        // Gives the seek bar 8 dp of horizontal padding, scaled by ScaleUtil.scale like the other
        // widgets.
        findViewById<SeekBar>(R.id.a2e).setPadding((8 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt(),0,
                (8 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt(),0)
    }

    fun play(){
        findViewById<ImageView>(R.id.qm).loadImgFromRes(R.drawable.sr)
    }

    fun pause(){
        findViewById<ImageView>(R.id.qm).loadImgFromRes(R.drawable.st)
    }

    fun setTotalTime(totalTime:Long){
        findViewById<TextView>(R.id.a_e).text = TimeFormatter.formatDuration(totalTime)
    }

    fun updateCurTime(curTime:Long){
        findViewById<TextView>(R.id.a8q).text = TimeFormatter.formatDuration(curTime)
    }

    fun updateProgress(curTime:Long, progressRate:Float){
        findViewById<TextView>(R.id.a8q).text = TimeFormatter.formatDuration(curTime)
        // The rate is multiplied by 1000, so 0.25 sets progress 250.
        findViewById<SeekBar>(R.id.a2e).progress = (progressRate * 1000).toInt()
    }

    fun setOnSeekBarChangeListener(listener:SeekBar.OnSeekBarChangeListener){
        findViewById<SeekBar>(R.id.a2e).setOnSeekBarChangeListener(listener)
    }

    fun setPlayBtnClickListener(listener:(() -> Unit)){
        // Clicks pass through throttleClick before the listener is invoked.
        findViewById<ImageView>(R.id.qm).throttleClick {
            listener.invoke()
        }
    }
}
