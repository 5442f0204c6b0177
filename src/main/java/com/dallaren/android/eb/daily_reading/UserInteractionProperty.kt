/*
 * Exposes the userInteraction field of DailyReadingPageState as a Kotlin property reference, so
 * code expecting a KProperty1 can read it from a state object. get and getOwner defer to
 * PatchProxy when a patch handles them. Otherwise get casts the receiver and returns its
 * userInteraction, and getOwner returns the KClass of DailyReadingPageState.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object UserInteractionProperty : PropertyReference1() {

    override fun get(receiver: Any?): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 707)
        return if (patchProxyResult.isSupported)
            patchProxyResult.result
        else
            (receiver as DailyReadingPageState).userInteraction
    }

    override fun getOwner(): KDeclarationContainer {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 708)
        return if (patchProxyResult.isSupported)
            patchProxyResult.result as KDeclarationContainer
        else
            Reflection.getOrCreateKotlinClass(DailyReadingPageState::class.java)
    }

    override fun getSignature(): String {
        // JVM getter descriptor: it takes no arguments and returns the UserInteraction model
        // class.
        return "getUserInteraction()Lcom/dallaren/android/eb/daily_reading/model/UserInteraction;"
    }

    override val name: String
        get() = "userInteraction"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
