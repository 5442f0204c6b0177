/*
 * Supplies the view model key as the fully qualified JVM name of the given class, unless
 * PatchProxy supplies a result first; it matches the keyFactory parameter of
 * ActivityMvRxViewModelFactory.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.reflect.KClass

class ActivityViewModelNameProvider(val viewModelClass: KClass<*>) : () -> String {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): String {
        var patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2996)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            return viewModelClass.java.name
        }
    }
}
