/*
 * Resizes a guide bubble container and places it above a target point, animating the move. run
 * begins a ChangeBounds transition on the guide view and grows the container to the text size plus
 * fixed padding dimensions. It then sets margins from position and requests layout of the guide
 * view.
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

class GuideBubbleTopRunnable(
    private val guideView: GuideCoverView,
    private val bounds: ChangeBounds,
    private val group: ViewGroup,
    private val textView: TextView,
    private val position: IntArray,
) : Runnable {

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 733).isSupported) return
        // Started before the size and margin changes so those changes are captured and animated.
        TransitionManager.beginDelayedTransition(guideView, bounds)
        group.layoutParams.apply {
            width = textView.width + R.dimen.aa.getDimensionPixelSize(textView.context)
            height = textView.height + R.dimen.z3.getDimensionPixelSize(textView.context)
        }
        // The bottom edge sits on position[1], centred horizontally on position[0]. For example,
        // position (500, 300) with a 200 by 80 container gives top margin 220 and left margin 400.
        group.setMarginTop(position[1] - group.layoutParams.height)
        group.setMarginLeft(position[0] - group.layoutParams.width / 2)
        // The changes were made to the existing layout params, so a layout pass applies them.
        guideView.requestLayout()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
