/*
 * Sets up song playback at startup. It initializes the song manager, gives the current player a
 * fresh ExPlayerOption, routes player events to AppLog, and starts the media engine with a config
 * network client and the io thread pool.
 */
package com.dallaren.android.eb.task

import com.bytedance.lego.init.model.d
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.media.config.ConfigNetClient
import com.dallaren.android.eb.media.song.SongInitializer
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import com.dallaren.android.mediaplayer.MediaPlayerInitializer
import com.dallaren.android.player.ExPlayerOption
import com.dallaren.android.player.PlayerManager
import com.dallaren.android.song.ExSongManager
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.android.common.applog.AppLog
import java.util.concurrent.ThreadPoolExecutor

class SongInitTask : d(), Task {
    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        // The song manager is set up first so getCurrentPlayer has a player. If it still returns null,
        // the option is not set.
        SongInitializer.execIfNeeded()
        val exSongManager = ExSongManager.getCurrentPlayer()
        exSongManager?.option = ExPlayerOption()
        // Each event and its args are forwarded to AppLog.logMiscData with the app context.
        PlayerManager.setEventUploader { event, args ->
            AppLog.logMiscData(AppConfigDelegate.context, event, args)
        }
        // The io pool is cast to ThreadPoolExecutor, so it must be one or the cast throws
        // ClassCastException.
        MediaPlayerInitializer.initEngine(ConfigNetClient(), PrekThreadPool.io() as ThreadPoolExecutor)
    }

    override fun getModuleName() = "app"

    override fun getTaskName() = "SongInitTask"
}
