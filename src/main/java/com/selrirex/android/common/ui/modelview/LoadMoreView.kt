/*
 * Wraps a circular progress footer in a frame so a list can show loading, finished or error states
 * at its end. The init block pads the inner view at top and bottom from dimension resources,
 * centers it, adds it and gives the frame a fixed id. Callers then drive it through state(), which
 * maps the three state constants onto the inner view's callbacks. They can also set hint
 * resources, a background colour and a throttled click listener.
 */
package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.selrirex.android.standard.ui.loadmore.CircleProgressLoadMoreView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.throttleClick

class LoadMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_LOADING = 1
        const val STATE_FINISH = 2
        const val STATE_ERROR = 3
    }

    /**
     * msg goes to both the finish and error displays, while hasMore is read only for STATE_FINISH.
     */
    data class LoadMoreState(val state: Int, val msg: String?, val hasMore: Boolean)

    private val circleProgressLoadMoreView = CircleProgressLoadMoreView(context)

    init {
        val topPadding = getDimensionPixelSize(R.dimen.q)
        val bottomPadding = getDimensionPixelSize(R.dimen.wk)
        /**
         * Keeps the inner view's existing left and right padding and replaces only the top and
         * bottom.
         */
        circleProgressLoadMoreView.setPadding(
            circleProgressLoadMoreView.paddingLeft,
            topPadding,
            circleProgressLoadMoreView.paddingRight,
            bottomPadding
        )
        circleProgressLoadMoreView.setGravity(Gravity.CENTER)
        addView(circleProgressLoadMoreView)
        id = R.id.lc
    }

    fun setLoadMoreHintRes(hints: Array<Int>?) {
        // A null array or one with fewer than two entries leaves the current hints as they are,
        // and entries past index 1 are ignored.
        if (hints != null && hints.size >= 2) {
            circleProgressLoadMoreView.setLoadMoreHint(
                hints[0],
                hints[1]
            )
        }
    }

    fun state(state: LoadMoreState?) {
        if (state == null) return
        // A null state returns early, and any value other than the three constants falls through
        // without a branch, so nothing changes.
        when (state.state) {
            STATE_LOADING -> circleProgressLoadMoreView.onLoading()
            STATE_FINISH -> circleProgressLoadMoreView.onLoadFinish(false, state.hasMore, state.msg)
            STATE_ERROR -> circleProgressLoadMoreView.onLoadError(0, state.msg)
        }
    }

    fun setClickCallback(callback: View.OnClickListener?) {
        // The listener goes on the whole frame, not the inner progress view, and a null callback
        // still installs a listener that does nothing.
        throttleClick {
            callback?.onClick(it)
        }
    }

    fun setLoadMoreBgkColor(color: Int) {
        setBackgroundColor(color)
    }
}
