package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.game.activity.GameActivityHolder

class PreLoadGameTask : d() {
    override fun run() {
        // Preloads using whatever GameActivityHolder.any() returns when the task runs.
        GameServiceDelegate.preloadGame(GameActivityHolder.any())
    }
}
