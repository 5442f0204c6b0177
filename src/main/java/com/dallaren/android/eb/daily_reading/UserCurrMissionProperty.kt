/*
 * Describes DailyReadingPageState.userCurrMission as a property reference object, so code that
 * takes a KProperty1 can read the current mission from a state. Each override first checks
 * PatchProxy.proxy and returns the proxy result when it is supported.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer

internal object UserCurrMissionProperty : PropertyReference1() {
    /**
     * A receiver that is not a DailyReadingPageState fails the cast with ClassCastException, and a
     * state with no mission returns null.
     */
    override fun get(receiver: Any?): Any? {
        val proxy = PatchProxy.proxy(
            arrayOf(receiver),
            this,
            changeQuickRedirect,
            false,
            714
        )
        return if (proxy.isSupported) {
            proxy.result
        } else {
            (receiver as DailyReadingPageState).userCurrMission
        }
    }

    override val name: String
        get() = "userCurrMission"

    override fun getOwner(): KDeclarationContainer {
        val proxy = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            715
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
        // JVM getter descriptor: no arguments, returning the nested Pb_Service.UserCurrMission
        // type.
        return "getUserCurrMission()Lcom/dallaren/android/eb/logic/proto/Pb_Service\$UserCurrMission;"
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
