/*
 * Resizes a guide bubble container and places it to the left of a target point, animating the
 * change. run starts a ChangeBounds transition on the guide view and sizes the container to the
 * text plus fixed padding dimensions. It then sets margins from position and asks the guide view
 * to lay out again.
 */
package com.dallaren.android.eb.daily_reading

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.guide.GuideCoverView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginTop

class GuideBubbleLeftRunnable(
    private val guideView: GuideCoverView,
    private val bounds: ChangeBounds,
    private val group: ViewGroup,
    private val textView: TextView,
    private val position: IntArray,
) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 734).isSupported) return
        // The transition has to begin before the layout params change, or the new bounds would not
        // be animated.
        TransitionManager.beginDelayedTransition(guideView, bounds)
        group.layoutParams.also {
            it.width = textView.width + R.dimen.yr.getDimensionPixelSize(textView.context)
            it.height = textView.height + R.dimen.wk.getDimensionPixelSize(textView.context)
        }
        // The right edge lands on position[0], centred vertically on position[1]. For example,
        // position (500, 300) with a 200 by 80 container gives left margin 300 and top margin 260.
        group.setMarginLeft(position[0] - group.layoutParams.width)
        group.setMarginTop(position[1] - group.layoutParams.height / 2)
        // The layout params were changed in place, so a new layout pass is needed to apply them.
        guideView.requestLayout()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
