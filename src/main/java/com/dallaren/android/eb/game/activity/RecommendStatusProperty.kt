package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.state.ModuleState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

/**
 * Reference to ModuleState.recommendStatus, an Int per the "I" in its signature. Name, owner and
 * signature must describe the same getter.
 */
object RecommendStatusProperty : PropertyReference1() {
    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun get(receiver: Any?): Any? {
        val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2927)
        // A receiver that is not a ModuleState throws ClassCastException, unless a supported patch
        // supplies the result.
        return if (iFixRet.isSupported) iFixRet.result else {
            (receiver as ModuleState).recommendStatus
        }
    }

    override val name: String
        get() = "recommendStatus"

    override fun getOwner(): KDeclarationContainer {
        val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2928)
        return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
            Reflection.getOrCreateKotlinClass(ModuleState::class.java)
        }
    }

    override fun getSignature(): String = "getRecommendStatus()I"
}
