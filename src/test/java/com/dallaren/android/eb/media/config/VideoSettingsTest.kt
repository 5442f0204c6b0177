package com.dallaren.android.eb.media.config

import com.bytedance.news.common.settings.SettingsManager
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.settings.EgglTechSettings
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.utils.TTHelper
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The video settings (the key ggl_tech of the server's settings): the players' default resolution
 * and engine log come from them; what the server's ggl_tech does not name keeps its default.
 */
class VideoSettingsTest : StandInTest() {
    @Test
    fun thePlayersDefaultsComeFromTheVideoSettings() {
        // past the agreement, the start fetches the server's settings
        Agreement.accept()
        val tech = SettingsManager.obtain(EgglTechSettings::class.java)
        val end = System.currentTimeMillis() + 20_000
        while (tech.getSettings().useGodzillaThreadOpt != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(1, tech.getSettings().useGodzillaThreadOpt)
        val settings = SettingsManager.obtain(VideoSettings::class.java).settings
        assertEquals("720p", settings.videoResolution)
        assertEquals(TTHelper.defaultVideoResolutionMap()["720p"] ?: Resolution.SuperHigh, ResolutionConfig.getDefaultResolution())
        assertEquals(settings.openTTVideoEngineLog, PlayerConfig(false).openTTVideoEngineLog)
    }
}
