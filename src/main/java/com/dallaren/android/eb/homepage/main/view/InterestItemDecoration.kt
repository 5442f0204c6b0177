/*
 * Spaces grid items so that outer edges and the gaps between columns are each mColumnSpacing wide.
 * Every item gets the same total horizontal inset, so the columns keep equal widths. Each row gets
 * mRowSpacing below it, and the first row also gets it above.
 */
package com.dallaren.android.eb.homepage.main.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.log.LogDelegator

/**
 * @param mSpanCount   总的列数
 * @param mColumnSpacing   中间列的间距
 * @param mRowSpacing      中间行的间距
 *
 */
class InterestItemDecoration(
    private val mSpanCount: Int,
    private val mRowSpacing: Int,
    private val mColumnSpacing: Int,
) : RecyclerView.ItemDecoration() {

    companion object {
        private var TAG = "InterestItemDecoration"
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val currentPosition = parent.getChildAdapterPosition(view)
        // Treats every item as one column wide; span sizes are not considered.
        val columnIndex = currentPosition % mSpanCount
        //根据列序号计算左右间距
        outRect.left = mColumnSpacing - columnIndex * mColumnSpacing / mSpanCount

        outRect.right = (columnIndex + 1) * mColumnSpacing / mSpanCount
        if (currentPosition < mSpanCount) {//第一行的item设置上间距
            outRect.top = mRowSpacing
        }
        // Only the bottom is set for later rows, so the previous row's bottom alone makes the gap
        // between rows.
        outRect.bottom = mRowSpacing
        LogDelegator.e(
            TAG,
            "position:${currentPosition}" +
                    "    columnIndex: ${columnIndex}" +
                    "    left,right ->${outRect.left},${outRect.right}"
        )
    }

}
