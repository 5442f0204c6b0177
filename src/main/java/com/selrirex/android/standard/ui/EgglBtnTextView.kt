/*
 * A button view that inflates a layout holding a container, a label and a loading icon, then
 * styles itself from four XML attributes. init reads those attributes and sets the container
 * height by size and the background and text color by style, then sets the text and an optional
 * text size. startLoading hides the label, shows the icon and spins it. stopLoading cancels the
 * spin and clears loadingAnimator, which also serves as the flag that blocks a second start.
 */
package com.selrirex.android.standard.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R

class EgglBtnTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Non-null while the spin animation is running; startLoading returns early while it is set.
     */
    var loadingAnimator: RotateAnimation? = null

    private var clBtn: ConstraintLayout? = null
    private var tvBtn: TextView? = null
    private var ivLoading: ImageView? = null
    /**
     * Null means the layout's own text size is kept.
     */
    private var textSize: Int? = null

    /**
     * Without attrs, setBtnSize and setBtnStyle never run, so the layout's own height and
     * background stay instead of the LARGE and MAIN values.
     */
    private var btnSize: Int = BTN_SIZE_LARGE
    private var btnStyle: Int = BTN_STYLE_MAIN
    private var text: String? = null

    companion object {
        private const val BTN_SIZE_LARGE = 0
        private const val BTN_SIZE_MEDIUM = 1
        private const val BTN_SIZE_SMALL = 2
        private const val BTN_SIZE_MINIMUN = 3

        private const val BTN_STYLE_MAIN = 0
        private const val BTN_STYLE_MAIN_MIND = 1
        private const val BTN_STYLE_MAIN_EF = 2
        private const val BTN_STYLE_MEDIUM = 3
        private const val BTN_STYLE_WEAK = 4
    }


    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflating with this as the root attaches the layout into this view and returns this, so
        // the lookups below search the new children.
        val view = View.inflate(context, R.layout.f3, this)
        clBtn = view.findViewById(R.id.gc)
        tvBtn = view.findViewById(R.id.a_s)
        ivLoading = view.findViewById(R.id.rf)
        tvBtn?.visibility = VISIBLE
        // INVISIBLE keeps the icon's space, so swapping it with the label does not shift the
        // layout.
        ivLoading?.visibility = INVISIBLE

        attrs?.let {
            // TypedArray indexes follow this array's order: 0 size, 1 style, 2 text, 3 text size.
            // obtainStyledAttributes expects these attr ids in ascending order.
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(R.attr.dc, R.attr.dd, R.attr.de, R.attr.a54)
            )
            // An unset size or style reads as 0, which selects BTN_SIZE_LARGE and BTN_STYLE_MAIN.
            btnSize = typedArray.getInt(0, 0)
            btnStyle = typedArray.getInt(1, 0)
            text = typedArray.getString(2)
            // The value is read as an int and applied in sp, for example 16 becomes 16sp.
            textSize = if (typedArray.hasValue(3)) typedArray.getInt(3, 0) else null
            setBtnSize(context, btnSize)
            setBtnStyle(context, btnStyle)
            typedArray.recycle()
        }
        // This runs even when text is null, so any text set in the layout is replaced with no
        // text.
        setBtnText(text)
        // Without attrs, textSize is null and the layout's text size stays, the same as an unset
        // attribute.
        textSize?.let { tvBtn?.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
    }

    fun setBtnText(text: String?) {
        tvBtn?.text = text
    }

    /**
     * If the container's params are not ConstraintLayout params, or the size value is unknown, the
     * height is left unchanged.
     */
    private fun setBtnSize(context: Context, style: Int) {
        val params = clBtn?.layoutParams as? ConstraintLayout.LayoutParams
        when(style){
            BTN_SIZE_LARGE -> {
                params?.height = context.resources.getDimension(R.dimen.h).toInt()
            }
            BTN_SIZE_MEDIUM -> {
                params?.height= context.resources.getDimension(R.dimen.y).toInt()
            }
            BTN_SIZE_SMALL -> {
                params?.height = context.resources.getDimension(R.dimen.c).toInt()
            }
            BTN_SIZE_MINIMUN -> {
                params?.height = context.resources.getDimension(R.dimen.wk).toInt()
            }
        }
    }

    /**
     * An unknown style leaves the layout's background and text color. MAIN goes through the public
     * setters, which have the same effect.
     */
    private fun setBtnStyle(context: Context, style: Int) {
        when (style) {
            BTN_STYLE_MAIN_MIND -> {
                clBtn?.setBackgroundResource(R.drawable.hn)
                tvBtn?.setTextColor(context.resources.getColorStateList(R.color.p0))
            }
            BTN_STYLE_MAIN_EF -> {
                clBtn?.setBackgroundResource(R.drawable.hi)
                tvBtn?.setTextColor(context.resources.getColorStateList(R.color.ox))
            }
            BTN_STYLE_MEDIUM -> {
                clBtn?.setBackgroundResource(R.drawable.hm)
                tvBtn?.setTextColor(context.resources.getColorStateList(R.color.oz))
            }
            BTN_STYLE_WEAK ->{
                clBtn?.setBackgroundResource(R.drawable.ht)
                tvBtn?.setTextColor(context.resources.getColorStateList(R.color.p1))
            }
            BTN_STYLE_MAIN -> {
                setBtnBackgroundResource(R.drawable.hk)
                setBtnTextColor(R.color.oy)
            }
        }


    }

    fun setBtnTextColor(colorResId: Int) {
        tvBtn?.setTextColor(context.resources.getColorStateList(colorResId))
    }
    fun setBtnBackgroundResource(resId: Int){
        clBtn?.setBackgroundResource(resId)
    }

    private fun setListener() {
        clBtn?.setOnClickListener(object :OnClickListener{
            override fun onClick(view: View?) {
                if (loadingAnimator == null) {
                    startLoading()
                }
            }
        })
    }

    /**
     * Passes the flag to the container and label, so children that draw by state follow this view.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        clBtn?.isEnabled = enabled
        tvBtn?.isEnabled = enabled
    }

    fun startLoading() {
        // Guards against stacking a second animation on the icon.
        if (loadingAnimator != null) return
        tvBtn?.visibility = INVISIBLE
        ivLoading?.visibility = VISIBLE

        // Rotates one full turn, 0 to 360 degrees, around the icon's center, at 0.5 of its width
        // and height.
        loadingAnimator = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            /**
             * 定义该旋转的锚点是 view  自身的中心
             * view自身的宽度除以2  就是该组件中心点的X轴
             */
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        loadingAnimator?.apply {
            // fillAfter keeps the last frame's transform if the animation ends.
            fillAfter = true
            /**
             * 重复次数为无限
             */
            repeatCount = Animation.INFINITE
            /**
             * 旋转一周的时间
             */
            duration = 1000L
            /**
             * 匀速旋转
             */
            interpolator = LinearInterpolator()
        }
        ivLoading?.animation = loadingAnimator
        loadingAnimator?.start()
    }

    fun stopLoading() {
        // Clearing the field lets startLoading run again later.
        loadingAnimator?.cancel()
        loadingAnimator = null
    }
}
