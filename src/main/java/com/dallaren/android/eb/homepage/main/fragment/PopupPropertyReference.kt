/*
 * Describes the popup property of HomePageState as a reflective KProperty1, so code that takes a
 * property reference can read popup from a state object. One shared INSTANCE serves all callers,
 * and each override first asks PatchProxy and returns its result when supported.
 */
package com.dallaren.android.eb.homepage.main.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.homepage.main.state.HomePageState
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KProperty1

class PopupPropertyReference : PropertyReference1() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val INSTANCE: KProperty1<*, *> = PopupPropertyReference()
    }

    override fun get(receiver: Any?): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 3032)
        if (result.isSupported) {
            return result.result
        }
        // The receiver must be a HomePageState; any other type throws ClassCastException.
        return (receiver as HomePageState).popup
    }

    override val name: String
        get() = "popup"

    override fun getOwner(): KDeclarationContainer {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3033)
        if (result.isSupported) {
            return result.result as KDeclarationContainer
        }
        return Reflection.getOrCreateKotlinClass(HomePageState::class.java)
    }

    /**
     * This is the JVM getter signature of popup, and it matches the name property.
     */
    override fun getSignature(): String {
        return "getPopup()Lcom/dallaren/android/eb/logic/proto/Pb_Service\$Popup;"
    }
}
