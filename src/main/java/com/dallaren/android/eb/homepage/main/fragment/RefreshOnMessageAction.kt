/*
 * Deferred action posted by MessageObserver that logs the incoming message and calls
 * refreshModuleByType(11) on the fragment's view model.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

internal class RefreshOnMessageAction(private val observer: MessageObserver) : Function0<Unit> {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3745).isSupported) {
            return
        }

        LogDelegator.d("HomePageChildFragment", "首页收到消息，更新首页数据")
        // The view model is read from the fragment when the action runs, not when it was posted.
        observer.fragment.viewModel.refreshModuleByType(11)
    }
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
