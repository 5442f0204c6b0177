/*
 * Click listener for the rewards box. It passes the tap to the cover view's click callback with
 * code 0 and the box view, not the clicked view, and does nothing when the callback is null.
 */
package com.dallaren.android.eb.game.view

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.RewardsBoxView

internal class BoxClickListener(private val box: RewardsBoxView, private val rewardsCoverView: RewardsCoverView) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When the patch proxy reports the call as handled, the method returns without invoking
        // the callback.
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3253).isSupported) return
        rewardsCoverView.clickCallback?.invoke(
            0,
            box
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
