/*
 * Describes DailyReadingPageState.loadStatus as a property reference object, so code that takes a
 * KProperty1 can read that field from a state. Each override first checks PatchProxy.proxy and
 * returns the proxy result when it is supported.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object LoadStatusProperty : PropertyReference1() {
    /**
     * A receiver that is not a DailyReadingPageState fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        val proxy = PatchProxy.proxy(
            arrayOf(receiver),
            this,
            changeQuickRedirect,
            false,
            717
        )
        return if (proxy.isSupported) {
            proxy.result
        } else {
            (receiver as DailyReadingPageState).loadStatus
        }
    }

    override val name: String
        get() = "loadStatus"

    override fun getOwner(): KDeclarationContainer {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            718
        )
        return if (proxy.isSupported) {
            proxy.result as KDeclarationContainer
        } else {
            // The owner is the state class itself, matching the getter named in the signature
            // below.
            DailyReadingPageState::class
        }
    }

    override fun getSignature(): String {
        // JVM getter descriptor: no arguments and an int result, so loadStatus is an Int.
        return "getLoadStatus()I"
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
