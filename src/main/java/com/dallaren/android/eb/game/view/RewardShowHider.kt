/*
 * No-argument function object that sets the cover view's RewardShowView R.id.sx to GONE. The view
 * is hidden and also stops taking layout space. It fits anywhere a () -> Unit callback is
 * expected.
 */
package com.dallaren.android.eb.game.view

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.RewardShowView
import com.dallaren.android.eb.R

internal class RewardShowHider(private val rewardsCoverView: RewardsCoverView) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3266).isSupported) {
            return
        }
        rewardsCoverView.findViewById<RewardShowView>(R.id.sx).visibility = View.GONE
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
