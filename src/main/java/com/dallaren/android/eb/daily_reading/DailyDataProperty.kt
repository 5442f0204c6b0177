/*
 * Exposes the dailyData field of DailyReadingPageState as a Kotlin property reference, so code
 * that takes a KProperty1 can read it from a state object. get and getOwner first defer to
 * PatchProxy. Otherwise get casts the receiver and returns its dailyData, and getOwner names
 * DailyReadingPageState as the declaring class.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object DailyDataProperty : PropertyReference1() {

    override fun get(receiver: Any?): Any? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 701)
        return if (patchProxyResult.isSupported)
            patchProxyResult.result
        else
            (receiver as DailyReadingPageState).dailyData
    }

    override fun getOwner(): KDeclarationContainer {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 702)
        return if (patchProxyResult.isSupported)
            patchProxyResult.result as KDeclarationContainer
        else
            Reflection.getOrCreateKotlinClass(DailyReadingPageState::class.java)
    }

    override fun getSignature(): String {
        // JVM getter descriptor: it takes no arguments and returns java.util.ArrayList.
        return "getDailyData()Ljava/util/ArrayList;"
    }

    override val name: String
        get() = "dailyData"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
