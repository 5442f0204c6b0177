package com.dallaren.android.eb.game.activity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer

object VoiceTipsPlayerFactory : Function0<VoiceTipsPlayer>
{
    @JvmStatic
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Each call builds a new VoiceTipsPlayer, unless a supported patch returns one instead.
     */
    override fun invoke(): VoiceTipsPlayer {
        val iFixRet = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2930)
        return if (iFixRet.isSupported) iFixRet.result as VoiceTipsPlayer else {
            VoiceTipsPlayer()
        }
    }
}
