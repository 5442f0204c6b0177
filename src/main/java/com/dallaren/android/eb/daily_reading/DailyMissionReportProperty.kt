/*
 * Exposes the dailyMissionReport field of DailyReadingPageState as a Kotlin property reference for
 * code that expects a KProperty1. get and getOwner try PatchProxy first. get then casts the
 * receiver and returns its dailyMissionReport, and getOwner returns the KClass of
 * DailyReadingPageState. The signature and name identify the getter.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object DailyMissionReportProperty : PropertyReference1() {

    override fun get(receiver: Any?): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 710)
        return if (patchProxyResult.isSupported)
            patchProxyResult.result
        else
            (receiver as DailyReadingPageState).dailyMissionReport
    }

    override fun getOwner(): KDeclarationContainer {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 711)
        return if (patchProxyResult.isSupported)
            patchProxyResult.result as KDeclarationContainer
        else
            Reflection.getOrCreateKotlinClass(DailyReadingPageState::class.java)
    }

    override fun getSignature(): String {
        return "getDailyMissionReport()Lcom/dallaren/android/eb/logic/proto/Pb_Service\u0024MissionReport;"
    }

    override val name: String
        get() = "dailyMissionReport"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
