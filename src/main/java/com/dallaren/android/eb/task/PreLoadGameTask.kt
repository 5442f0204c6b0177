package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.game.activity.MiniGameUtils

class PreLoadGameTask : d() {
    override fun run() {
        // Preloads the game id in force when the task runs.
        GameServiceDelegate.preloadGame(MiniGameUtils.getRealGameId())
    }
}
