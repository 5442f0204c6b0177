/*
 * Routes saving and reading the cold-start count to the HomePageSharedPsApi implementation that
 * impl resolves when this object initializes. Each call first goes to PatchProxy with its own id.
 * If the proxy reports the call as supported, the save is skipped or the patched value is
 * returned.
 */
package com.dallaren.android.eb.homepage.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

/**
 * HomePage 代理
 */
object HomePageSharedPsDelegator : HomePageSharedPsApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 代理对象
     */
    private val delegate: HomePageSharedPsApi = impl(HomePageSharedPsApi::class)!!

    override fun saveColdStartTimes(times: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(times), this, changeQuickRedirect, false, 3403).isSupported) return
        return delegate.saveColdStartTimes(times)
    }

    override fun getColdStartTimes(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3404)
        // The patch result arrives as Any and is cast and unboxed to Int here.
        if (result.isSupported) return result.result as Int
        return delegate.getColdStartTimes()
    }
}
