/*
 * A footer view for lists that load more items on demand, built from a layout holding an indicator
 * image and a hint text. Callers drive its state through onLoading, onLoadFinish, onLoadError and
 * setNoMoreData. onLoading spins the indicator with the hint shown, and the finish and error calls
 * stop the animation and replace the hint.
 */
package com.selrirex.android.standard.ui.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.dallaren.android.eb.R

class CircleProgressLoadMoreView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mLoadingIndicatorIv: ImageView
    private lateinit var mLoadingHintTv: TextView

    private lateinit var mLoadingAnimation: Animation

    /**
     * These ids are read only when text is set, so setLoadMoreHint changes later onLoading,
     * onLoadFinish and setNoMoreData calls, not the text already shown.
     */
    private var loadMoreStrId: Int = R.string.h5
    private var noMoreStrId: Int = R.string.h6

    init {
        inflate(context, R.layout.g9, this)
        mLoadingIndicatorIv = findViewById(R.id.to)
        mLoadingHintTv = findViewById(R.id.tn)
        // INVISIBLE keeps the footer's layout space, unlike GONE, so it reserves height before the
        // first load.
        visibility = View.INVISIBLE
        // The animation is loaded once here and reused by every showLoadingIv call.
        mLoadingAnimation = AnimationUtils.loadAnimation(context, R.anim.t)
    }

    fun setLoadMoreHint(loadMoreStrId: Int, noMoreStrId: Int) {
        this.loadMoreStrId = loadMoreStrId
        this.noMoreStrId = noMoreStrId
    }

    fun setBackground(@ColorRes bgColorId: Int) {
        this.setBackgroundResource(bgColorId);
    }

    fun onLoading() {
        mLoadingHintTv.setText(loadMoreStrId)
        visibility = View.VISIBLE
        showLoadingIv()
    }

    private fun showLoadingIv() {
        mLoadingIndicatorIv.startAnimation(mLoadingAnimation)
        mLoadingIndicatorIv.visibility = View.VISIBLE
    }

    /**
     * Only stops and hides the indicator; the hint text and the footer's own visibility stay as
     * they are.
     */
    fun hideLoading() {
        hideLoadingIv()
    }

    private fun hideLoadingIv() {
        mLoadingIndicatorIv.clearAnimation()
        mLoadingIndicatorIv.visibility = View.GONE
    }

    /**
     * Example: with hasMore=false and msg=null, the hint shows noMoreStrId; with hasMore=true, the
     * hint is cleared and only the stopped indicator state remains.
     */
    fun onLoadFinish(dataEmpty: Boolean, hasMore: Boolean, msg: String?) {
        visibility = View.VISIBLE

        hideLoadingIv()

        if (!hasMore) {
            if (msg != null) {
                mLoadingHintTv.text = msg
            } else {
                mLoadingHintTv.setText(noMoreStrId)
            }
        } else {
            mLoadingHintTv.text = ""
        }
    }

    /**
     * Changes only the hint text, leaving visibility and the indicator untouched.
     */
    fun setNoMoreData(noMoreData: Boolean) {
        if (noMoreData) {
            mLoadingHintTv.setText(noMoreStrId)
        } else {
            mLoadingHintTv.text = ""
        }
    }

    fun onLoadError(errorCode: Int, errorMessage: String?) {
        visibility = View.VISIBLE

        hideLoadingIv()

        // A null errorMessage leaves the TextView showing empty text.
        mLoadingHintTv.text = errorMessage
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the indicator's animation when the view leaves the window, in case loading never
        // finished.
        mLoadingIndicatorIv.clearAnimation()
    }
}
