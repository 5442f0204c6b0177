/*
 * Sets global TTVideoEngine state through static calls: two numeric-keyed string options, the DNS
 * server host, the shared network client, a console log listener and a data loader listener. An
 * executor can also be handed to the engine thread pool.
 */
package com.dallaren.android.mediaplayer

import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.video.DataLoaderLogListener
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.net.TTVNetClient
import com.ss.ttvideoengine.utils.EngineThreadPool
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.ss.ttvideoengine.utils.TTVideoEngineLogListener
import java.util.concurrent.ThreadPoolExecutor

/**
 * Description 音频播放器初始化
 */
object MediaPlayerInitializer {
    @JvmField
    var logEnabled = false
    @JvmField
    var initialized = false

    fun initEngine(client: TTVNetClient, executor: ThreadPoolExecutor?) {
        TTVideoEngine.setStringValue(
            108,
            "dns.google.com"
        )
        TTVideoEngine.setStringValue(
            107,
            "httpdns.example"
        )
        TTVideoEngine.setTTDNSServerHost("httpdns.example")
        TTVideoEngine.setGlobalNetworkClient(client)
        TTVideoEngineLog.setListener(EngineLogListener)
        TTVideoEngine.setDataLoaderListener(DataLoaderLogListener())
        // A null executor leaves the engine thread pool untouched.
        executor?.let { EngineThreadPool.setExecutorInstance(it) }
    }

    /**
     * Sends engine console output to debug logs under the SoundPlayer tag.
     */
    private object EngineLogListener : TTVideoEngineLogListener {
        override fun consoleLog(s: String) {
            LogDelegator.d("SoundPlayer", s)
        }
    }
}
