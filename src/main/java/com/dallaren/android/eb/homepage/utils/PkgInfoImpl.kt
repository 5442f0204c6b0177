/*
 * Implements PkgInfoApi as a singleton that reads package and tab identifiers from
 * HomepageTracker's common parameters. Each getter first calls PatchProxy.proxy with no arguments
 * and its own number. When the returned result reports isSupported, that result is returned and
 * HomepageTracker is not read. Otherwise the getter returns HomepageTracker.getCommonParam for a
 * fixed key, so each value is whatever the tracker holds at the moment of the call.
 */
package com.dallaren.android.eb.homepage.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.PkgInfoApi

import kotlin.jvm.JvmStatic

object PkgInfoImpl : PkgInfoApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun getInstance(): PkgInfoImpl {
        // Returns the object itself, so Java callers get the same single instance that Kotlin
        // reaches by name.
        return this
    }

    override fun getPkgName(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5147)
        if (result.isSupported) {
            return result.result
        }
        return HomepageTracker.getCommonParam("home_pkg_name")
    }

    override fun getPkgId(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5150)
        if (result.isSupported) {
            return result.result
        }
        return HomepageTracker.getCommonParam("home_pkg_id")
    }

    override fun getTabId(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5149)
        if (result.isSupported) {
            return result.result
        }
        return HomepageTracker.getCommonParam("home_tab_id")
    }

    override fun getTabName(): Any? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5148)
        if (result.isSupported) {
            return result.result
        }
        return HomepageTracker.getCommonParam("home_tab_name")
    }
}
