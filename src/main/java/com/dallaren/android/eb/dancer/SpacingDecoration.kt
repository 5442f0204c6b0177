/*
 * Sets the padding around each RecyclerView item so that items in a grid or a linear list get half
 * of the inner spacing on each shared edge and a full outer spacing on the outside. The four
 * public spacing fields are read on every getItemOffsets call, so changed values apply only once
 * offsets are requested again.
 */
package com.dallaren.android.eb.dancer

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy

/**
 * Neighbouring items each add horizontalSpacing / 2 or verticalSpacing / 2, so the gap between two
 * of them is the full spacing; with an odd value such as 9, integer division gives 4 + 4 = 8.
 */
class SpacingDecoration : RecyclerView.ItemDecoration() {
    var horizontalSpacing = 0
    var verticalSpacing = 0
    /**
     * sideSpacing pads the outer left and right edges, and edgeSpacing pads the top of the first
     * row and the bottom of the last row.
     */
    var sideSpacing = 0
    var edgeSpacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When PatchProxy reports the call as supported, no offsets are set here.
        if (!PatchProxy.proxy(arrayOf(outRect, view, parent, state), this, changeQuickRedirect, false, 3143).isSupported) {
            super.getItemOffsets(outRect, view, parent, state)
            // With no adapter the count is 0.
            val itemSize = parent.adapter?.itemCount ?: 0
            val position = parent.getChildAdapterPosition(view)
            when (parent.layoutManager) {
                is GridLayoutManager -> {
                    val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
                    // Each item is taken to fill one span. Example: spanCount 3, position 7 and 8
                    // items give spanIndex 1, rowIndex 2 and rowSize (8 + 2) / 3 = 3, so the item
                    // is in the last row and gets edgeSpacing at the bottom.
                    val spanIndex = position % spanCount
                    val rowSize = (itemSize + spanCount - 1) / spanCount
                    val rowIndex = position / spanCount
                    if (spanIndex == 0) {
                        outRect.left = sideSpacing
                        outRect.right = horizontalSpacing / 2
                    } else if (spanIndex == spanCount - 1) {
                        outRect.left = horizontalSpacing / 2
                        outRect.right = sideSpacing
                    } else {
                        outRect.left = horizontalSpacing / 2
                        outRect.right = horizontalSpacing / 2
                    }

                    // A grid with a single row gets edgeSpacing both above and below.
                    if (rowSize == 1) {
                        outRect.bottom = edgeSpacing
                        outRect.top = edgeSpacing
                    } else if (rowIndex == 0) {
                        outRect.top = edgeSpacing
                        outRect.bottom = verticalSpacing / 2
                    } else if (rowIndex == rowSize - 1) {
                        outRect.top = verticalSpacing / 2
                        outRect.bottom = edgeSpacing
                    } else {
                        outRect.top = verticalSpacing / 2
                        outRect.bottom = verticalSpacing / 2
                    }
                }

                is LinearLayoutManager -> {
                    // GridLayoutManager is a LinearLayoutManager, so the grid branch has to be
                    // tested first. Plain lists are padded as a vertical column: sideSpacing on
                    // both sides, and the adapter position takes the place of the row index in the
                    // first, last and middle rule.
                    outRect.right = sideSpacing
                    outRect.left = sideSpacing
                    if (itemSize == 1) {
                        outRect.bottom = edgeSpacing
                        outRect.top = edgeSpacing
                    } else if (position == 0) {
                        outRect.top = edgeSpacing
                        outRect.bottom = verticalSpacing / 2
                    } else if (position == itemSize - 1) {
                        outRect.top = verticalSpacing / 2
                        outRect.bottom = edgeSpacing
                    } else {
                        outRect.top = verticalSpacing / 2
                        outRect.bottom = verticalSpacing / 2
                    }
                }
            }

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
