package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator

/**
 * ErrorView 的按需加载：利用自定义 ViewStub 的特性，在 ErrorView 没有显示的时候不加载
 */
class ErrorViewStub @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {

    /**
     * These values are buffered until show() inflates the ErrorView, and apply() passes them on
     * only at that first inflation.
     */
    private var tvError: CharSequence? = null
    private var tvSubError: CharSequence? = null
    private var btnText: CharSequence? = null
    private var resInt: Int?=null
    private var btnClickListener: OnClickListener? = null


    private var errorView: ErrorView? = null
    private var mInflater: LayoutInflater? = null

    /**
     * Draws nothing and measures 0 x 0, so the placeholder takes no space until it is replaced.
     */
    override fun dispatchDraw(canvas: Canvas) {
    }

    override fun draw(canvas: Canvas) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //ignore measure
        setMeasuredDimension(0, 0)
    }

    fun setCallBack(callback: OnClickListener?){
    }

    /**
     * These setters store values; after the first show() they also reach the inflated view.
     */
    fun setBtnClickListener(callback: OnClickListener?) {
        btnClickListener = callback
        errorView?.setBtnClick(callback)
    }

    fun setErrorImage(resInt: Int?) {
        this.resInt = resInt
        errorView?.setErrorImage(resInt)
    }

    fun setTvNetError(tvError: CharSequence?) {
        this.tvError = tvError
        errorView?.setTvNetError(tvError)
    }

    fun setTvSubNetError(tvSubError: CharSequence?) {
        this.tvSubError = tvSubError
        errorView?.setTvSubNetError(tvSubError)
    }

    fun setBtnText(btnText: CharSequence?) {
        this.btnText = btnText
        errorView?.setBtnText(btnText)
    }

    /**
     * The first call inflates the view, puts it at this placeholder's position in the parent, and
     * applies the buffered values. Later calls only make it visible. The placeholder stays in the
     * parent (it takes no space), so the screens find it by its id for hide() and the next show().
     */
    fun show() {
        val bindView = errorView
        if (bindView == null) {
            // The stub must be attached to a ViewGroup when show() is called, or this cast throws.
            val parent = parent as ViewGroup
            errorView = inflateViewNoAdd(parent)
            if (parent != null) {
                replaceSelfWithView(errorView!!, parent)
            }
            apply()
        } else {
            errorView?.visibility = View.VISIBLE
        }
    }

    private fun apply() {
        LogDelegator.d(
            TAG,
            "apply tvSubError $tvSubError btnText $btnText tvError $tvError resInt $resInt"
        )
        errorView?.setBtnClick(btnClickListener)
        errorView?.setTvSubNetError(tvSubError)
        errorView?.setBtnText(btnText)
        errorView?.setTvNetError(tvError)
        errorView?.setErrorImage(resInt)
    }

    /**
     * The parent is passed only so layout params are generated. The view is not attached here;
     * replaceSelfWithView does that.
     */
    private fun inflateViewNoAdd(parent: ViewGroup): ErrorView {
        val factory: LayoutInflater = mInflater ?: LayoutInflater.from(context)
        return factory.inflate(
            R.layout.g6, parent, false
        ) as ErrorView
    }

    private fun replaceSelfWithView(view: View, parent: ViewGroup) {
        // The new view goes in just before the stub, which stays; the stub's own layout params
        // are reused when present.
        val index = parent.indexOfChild(this)
        val layoutParams = layoutParams
        LogDelegator.d(TAG, "replaceSelfWithView layoutParams $layoutParams")
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams)
        } else {
            parent.addView(view, index)
        }
    }

    /**
     * Does nothing before the first show(), since no view exists yet.
     */
    fun hide() {
        errorView?.visibility = View.GONE
    }

    companion object {
        private const val TAG = "ErrorViewStub"
    }
}
