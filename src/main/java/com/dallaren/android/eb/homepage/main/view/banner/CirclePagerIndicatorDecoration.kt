/*
 * Draws a row of page dots over a RecyclerView banner. onDrawOver works out where the row starts
 * and its baseline, then drawInactiveIndicators paints one translucent dot per adapter item and
 * drawActiveIndicators paints a white dot over the first visible page. Both draw with the one
 * shared mPaint, so each sets its color before drawing.
 */
package com.dallaren.android.eb.homepage.main.view.banner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate

class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val activeColor = with(Color.WHITE) { this.toInt() }
    // 约30%不透明度的白色
    private val inactiveColor = 0x4DFFFFFF
    private val mIndicatorHeight =
        (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 32) + 0.5f).toInt()
    private val strokeWidth =
        ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 3) + 0.5f
    /**
     * These float sizes get + 0.5f but are never truncated. At density 3 and scale 1, dotSize is
     * 9.5 px and dotSpacing 18.5 px, so dot centres sit 28 px apart.
     */
    private val dotSize =
        ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 3) + 0.5f
    private val dotSpacing =
        ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 6) + 0.5f

    private val interpolator = AccelerateDecelerateInterpolator()
    private val mPaint = Paint()

    init {
        // The stroke is as wide as dotSize, and a STROKE band is centred on the outline. A circle
        // of radius dotSize / 2 therefore has no hole and shows as a solid disc about 2 * dotSize
        // across.
        mPaint.strokeWidth = strokeWidth
        mPaint.style = Paint.Style.STROKE
        mPaint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    c,
                    parent,
                    state
                ), this, changeQuickRedirect, false, 4904
            ).isSupported
        ) return
        super.onDrawOver(c, parent, state)

        // With no adapter the count is zero, and max(0, itemCount - 1) keeps totalLength at 0
        // instead of negative.
        val itemCount = parent.adapter?.itemCount ?: 0
        val totalLength = dotSize * itemCount + dotSpacing * Math.max(0, (itemCount - 1))
        // Example: 3 items at density 3 give 3 * 9.5 + 2 * 18.5 = 65.5, so on a 1080 px wide list
        // the first dot centre is at 507.25.
        val indicatorStartX = (parent.width - totalLength) / 2F
        val indicatorPosY =
            parent.height - (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 8) + 0.5f)
        // Inactive dots are drawn first so that the white highlight drawn afterwards covers the
        // matching dot.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        // Only a LinearLayoutManager (LoopLayoutManager is one) gets a highlight; with any other
        // layout manager only the inactive row is drawn.
        val layoutManager = parent.layoutManager
        (layoutManager as? LinearLayoutManager)?.let {
            val firstVisibleItemPosition: Int = it.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return
            }
            val firstVisibleView = it.findViewByPosition(firstVisibleItemPosition) ?: return
            val left = firstVisibleView.left
            val width = firstVisibleView.width
            val percentVisible = (-left).toFloat() / width
            val interpolation = interpolator.getInterpolation(percentVisible)

            // A single page gets no highlight, matching drawInactiveIndicators, which also draws
            // nothing for fewer than two items.
            if (itemCount > 1) {
                drawActiveIndicators(
                    c, indicatorStartX, indicatorPosY,
                    firstVisibleItemPosition, 0f
                )
            }
        }
    }

    private fun drawInactiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    c,
                    indicatorStartX,
                    indicatorPosY,
                    itemCount
                ), this, changeQuickRedirect, false, 4902
            ).isSupported
        ) return

        // Draw inactive indicators
        mPaint.color = inactiveColor
        val itemWidth = dotSize + dotSpacing
        if (itemCount > 1) {
            var current = indicatorStartX
            for (i in 0 until itemCount) {
                c.drawCircle(current, indicatorPosY, dotSize / 2F, mPaint)
                current += itemWidth
            }
        }
    }

    /**
     * Centres one white dot on index highlightPosition of the row laid out by
     * drawInactiveIndicators; for example, index 2 lands at 507.25 + 2 * 28 = 563.25.
     */
    private fun drawActiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        currentApha: Float
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    c,
                    indicatorStartX,
                    indicatorPosY,
                    highlightPosition,
                    currentApha
                ), this, changeQuickRedirect, false, 4903
            ).isSupported
        ) return

        mPaint.color = activeColor
        val start = indicatorStartX
        c.drawCircle(start + (dotSpacing + dotSize) * highlightPosition, indicatorPosY, dotSize / 2F, mPaint)
    }
}
