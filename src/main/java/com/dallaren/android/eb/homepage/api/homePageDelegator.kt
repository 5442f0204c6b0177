/*
 * Passes each HomePageApi call through PatchProxy with its own id. Unless the proxy reports the
 * call as supported, it is forwarded unchanged to the implementation that impl resolved when this
 * object was first initialized; the !! makes that initialization throw if none is found.
 */
package com.dallaren.android.eb.homepage.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.homepage.api.dialog.CourseDialogInfo

/**
 * HomePage 代理
 */
object homePageDelegator : HomePageApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 代理对象
     */
    private val delegate: HomePageApi = impl(HomePageApi::class)!!

    /**
     * 暴露框架需要的homeFragment数据
     */
    override fun provideHomeFragmentInfo(): Any {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3405)
        if (result.isSupported) return result.result as Any
        return delegate.provideHomeFragmentInfo()
    }

    override fun tryShowCommonCourseDialog(
        info: CourseDialogInfo,
        onShow: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        // The array is typed Any? because either callback may be null, whereas the other proxied
        // calls here pass only non-null arguments.
        if (PatchProxy.proxy(arrayOf<Any?>(info, onShow, onDismiss), this, changeQuickRedirect, false, 3406).isSupported) return
        return delegate.tryShowCommonCourseDialog(info, onShow, onDismiss)
    }
}
