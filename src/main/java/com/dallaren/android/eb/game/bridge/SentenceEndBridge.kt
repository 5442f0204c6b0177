/*
 * Handles the "sentenceEnd" bridge call by reading the finished sentence, the target sentence and
 * a manual flag, logging them, and passing them to the GameActivity's speakControlView when
 * follow-read is enabled.
 */
package com.dallaren.android.eb.game.bridge

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

/**
 * 句子结束回调
 */
@GameBridge(module = "eb")
class SentenceEndBridge {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @GameBridgeMethod(method = "sentenceEnd")
    fun onSentenceEnd(invokerContext: BridgeInvokerContext) {
        if (PatchProxy.proxy(arrayOf(invokerContext), this, changeQuickRedirect, false, 3071).isSupported) {
            return
        }
        val sentence = invokerContext.data.getInt("sentence")
        val targetSentence = invokerContext.data.getInt("targetSentence")
        // Only the integer 1 counts as manual, so 0, 2 or any other value yields false, and getInt
        // throws if the field is missing.
        val isManual = invokerContext.data.getInt("isManual") == 1
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data)
        LogDelegator.d("SentenceEndBridge", "onSentenceEnd sentence=$sentence, $targetSentence, $isManual")
        if (invokerContext.context is GameActivity) {
            val activity = invokerContext.context
            if (!PatchProxy.proxy(
                    arrayOf<Any>(sentence, targetSentence, (if (isManual) 1 else 0).toByte()),
                    activity, GameActivity.changeQuickRedirect, false, 3007
                ).isSupported && activity.isFollowReadEnabled()
            ) {
                // A null speakControlView turns this call into a no-op.
                activity.speakControlView?.sentenceEnd(sentence, targetSentence, isManual)
            }
        }
    }
}
