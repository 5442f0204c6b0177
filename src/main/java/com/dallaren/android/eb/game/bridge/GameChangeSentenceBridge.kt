/*
 * Handles the game's changeSentence call. When the caller is a GameActivity, it reads the new
 * sentence index and logs it. Only if follow-read is enabled does it tell the speak control view
 * that the page changed, passing false.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONException

@GameBridge(module = "common")
class GameChangeSentenceBridge {

    @GameBridgeMethod(method = "changeSentence")
    @Throws(JSONException::class)
    fun changeSentence(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data)
        if (invokerContext.context is GameActivity) {
            // getInt throws JSONException when curSentenceIdx is missing or not numeric, so the
            // call fails before the view is touched; the index itself is only logged.
            val curSentenceIdx = invokerContext.data.getInt("curSentenceIdx")
            val activity = invokerContext.context
            LogDelegator.d("EbGameActivity", "change sentence:$curSentenceIdx")
            if (activity.isFollowReadEnabled()) {
                activity.speakControlView?.onPageChanged(false)
            }
        }
    }
}
