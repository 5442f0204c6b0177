package com.dallaren.android.eb.webview.offline.preload

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.webview.offline.gecko.GeckoConfigFetcher
import com.dallaren.android.eb.webview.offline.preload.store.PreloadStore
import org.junit.Assert.assertEquals
import org.junit.Test
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.PreLoadGeckoInfoTask

/** The H5 entry config is read from the entry service at the start: pages map to their offline entries and channels. */
class WebPreloadTaskTest : StandInTest() {
    @Test
    fun theEntryConfigMapsAPageToItsOfflineEntryAndRegistersItsChannel() {
        Agreement.accept()
        // the start's task once the main screen has resumed
        PreLoadGeckoInfoTask().execute()

        val page = "https://h5.example.com/ebh5/reading?level=2"
        TestServices.waitFor { PreloadStore.getH5Url(page) != null }
        assertEquals("https://h5.example.com/offline/reading/index.html?level=2", PreloadStore.getH5Url(page))
        // (the channel stays registered for the process, so an earlier test may have added it too)
        // (registered after the page map is stored)
        TestServices.waitFor { GeckoConfigFetcher.fetchConfigs("eb", false)?.any { it.channel == "ebh5_reading" } == true }
    }
}
