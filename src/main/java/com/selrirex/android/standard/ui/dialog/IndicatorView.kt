/*
 * A centred loading indicator that inflates its own layout and shows a spinner image with a
 * default text. It keeps one infinitely repeating rotation animator that callers start and cancel,
 * and remindStr replaces the text.
 */
package com.selrirex.android.standard.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.visible

class IndicatorView : LinearLayout{

    private var loadingAnim: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
         val rootView = LayoutInflater.from(context).inflate(R.layout.fz, null, false)
        gravity = Gravity.CENTER

        addView(rootView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        findViewById<ImageView>(R.id.r8)?.visible()
        findViewById<ImageView>(R.id.r8)?.setImageResource(R.drawable.rv)
        findViewById<TextView>(R.id.a_d)?.setText(R.string.tc)
        // Rotates from 0 to 359 degrees every 1000 ms and then restarts; since 360 equals 0,
        // stopping at 359 avoids drawing the same angle twice at the wrap. Nothing starts it until
        // playLoadingAnim is called.
        loadingAnim = ObjectAnimator
                .ofFloat(findViewById<ImageView>(R.id.r8), View.ROTATION, 0f, 359f)
                .also {
                    pivotX = 0.5f
                    pivotY = 0.5f
                    it.repeatCount = ObjectAnimator.INFINITE
                    it.repeatMode = ObjectAnimator.RESTART

                    it.duration = 1000L
                }
    }

    fun remindStr(remind:String?){
        // A null or empty value keeps the current text, which is initially the default string.
        if(!TextUtils.isEmpty(remind)){
            findViewById<TextView>(R.id.a_d)?.text = remind
        }
    }

    fun playLoadingAnim(){
        loadingAnim?.start()
    }

    fun cancelLoadingAnim(){
        // Cancelling leaves the image at whatever angle it had reached.
        loadingAnim?.cancel()
    }
}
