package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class StageEventHandler(
    private val activity: GameActivity
) : Function1<Int, Unit> {
    companion object {
        @JvmStatic var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 2929).isSupported) return
        // Type 2 schedules finishing with zero delay, and type 3 reports a load error. Other types
        // do nothing.
        when(type) {
            2 -> {
                activity.scheduleAutoFinish(0L)
            }
            3 -> {
                activity.onLoadError()
            }
        }
    }
}
