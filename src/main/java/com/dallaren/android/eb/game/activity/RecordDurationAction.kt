package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service
import kotlin.jvm.internal.Ref

internal class RecordDurationAction(private val recordDuration: Ref.IntRef, private val gameConfig: Pb_Service.GameConf, private val duration: Int) : Function0<Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                2843
            ).isSupported
        ) return
        // The result is recordParamA times duration, plus recordParamB scaled by 1000, truncated
        // to an int. For example, A=1.5, duration=2000 and B=1 give 4000.
        recordDuration.element =
            (gameConfig.recordParamA.toFloat() * duration + gameConfig.recordParamB.toFloat() * 1000).toInt()
    }
}
