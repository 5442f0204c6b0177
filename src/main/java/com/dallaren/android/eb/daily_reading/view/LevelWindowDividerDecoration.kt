/*
 * Adds a gap of halfDividerHeight below each RecyclerView item and paints a faint bar in the gap
 * under every attached child except the last. The bar lies inside the parent's padding, inset by
 * horizontalInset on both sides. Sizes and paint are read once at construction.
 */
package com.dallaren.android.eb.daily_reading.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R

class LevelWindowDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    private val halfDividerHeight: Int
    private val horizontalInset: Int
    private val dividerPaint: Paint

    init {
        // This is integer halving, so an odd size such as 3px gives 1px.
        halfDividerHeight = context.resources.getDimensionPixelSize(R.dimen.m) / 2
        horizontalInset = context.resources.getDimensionPixelSize(R.dimen.a2)
        dividerPaint = Paint().also {
            // This is black with alpha 0x0f, a very light gray line.
            it.color = Color.parseColor("#0f000000")
            it.isAntiAlias = true
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf<Any?>(outRect, view, parent, state), this, changeQuickRedirect, false, 850).isSupported) {
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
        // Every item, the last included, gets the bottom gap.
        outRect.bottom = halfDividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf(c, parent, state), this, changeQuickRedirect, false, 849).isSupported) {
            return
        }
        val childCount = parent.childCount
        val parentLeft = parent.paddingLeft
        val parentRight = parent.width - parent.paddingRight
        // childCount counts attached children only. With 0 or 1 children the range is empty, and
        // no line is drawn.
        for (i in 0 until childCount - 1) {
            val childView = parent.getChildAt(i)
            val startY = childView.bottom.toFloat()
            // The bar fills exactly the gap that getItemOffsets reserves below the child.
            val endY = (childView.bottom + halfDividerHeight).toFloat()
            c.drawRect((parentLeft + horizontalInset).toFloat(), startY, (parentRight - horizontalInset).toFloat(), endY, dividerPaint)
        }
    }
}
