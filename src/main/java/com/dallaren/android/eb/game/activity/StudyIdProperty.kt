package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.state.ModuleState
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KDeclarationContainer
import kotlin.jvm.internal.Reflection

/**
 * Reference to ModuleState.studyId. The name, owner and JVM signature must all describe the same
 * getter, or lookups through this reference will not match.
 */
object StudyIdProperty : PropertyReference1() {
    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun get(receiver: Any?): Any? {
        val iFixRet = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 2915)
        // A receiver that is not a ModuleState throws ClassCastException, unless a supported patch
        // supplies the result first.
        return if (iFixRet.isSupported) iFixRet.result else {
            (receiver as ModuleState).studyId
        }
    }

    override val name: String
        get() = "studyId"

    override fun getOwner(): KDeclarationContainer {
        val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2916)
        return if (iFixRet.isSupported) iFixRet.result as KDeclarationContainer else {
            Reflection.getOrCreateKotlinClass(ModuleState::class.java)
        }
    }

    override fun getSignature(): String = "getStudyId()Ljava/lang/String;"
}
