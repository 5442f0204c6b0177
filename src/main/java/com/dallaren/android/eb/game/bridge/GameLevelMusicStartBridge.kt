/*
 * Handles levelMusicStart. It reads voiceIndex, page, globalVoiceIndex, sentence and duration from
 * the request and logs them. When follow-read is enabled on a GameActivity, it forwards the values
 * through uiThread to onLevelMusicStarted.
 */
package com.dallaren.android.eb.game.bridge

import com.dallaren.android.eb.game.activity.GameActivity
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext
import org.json.JSONException

@GameBridge(module = "eb")
class GameLevelMusicStartBridge {

    @GameBridgeMethod(method = "levelMusicStart")
    @Throws(JSONException::class)
    fun levelMusicStart(invokerContext: BridgeInvokerContext) {
        LogDelegator.d("invokerContext", "invokerContext=" + invokerContext.data + "，event=" + invokerContext.eventName)
        if (invokerContext.context is GameActivity) {
            // All five fields use get rather than opt, so one missing field throws JSONException
            // before logging and before follow-read is checked.
            val voiceIndex = invokerContext.data.getInt("voiceIndex")
            val page = invokerContext.data.getInt("page")
            val globalVoiceIndex = invokerContext.data.getInt("globalVoiceIndex")
            val sentence = invokerContext.data.getString("sentence")
            val duration = invokerContext.data.getInt("duration")
            val activity = invokerContext.context
            LogDelegator.d(
                "EbGameActivity",
                "levelMusicStart voiceIndex=" + voiceIndex + ", page=" + page + ", globalVoiceIndex=" + globalVoiceIndex +
                        ", sentence=" + sentence + ", duration=" + duration
            )
            if (activity.isFollowReadEnabled()) {
                uiThread {
                    // Arguments go as voiceIndex, sentence, globalVoiceIndex, duration, which
                    // differs from the order they were read in.
                    activity.onLevelMusicStarted(voiceIndex, sentence, globalVoiceIndex, duration)
                }
            }
        }
    }
}
