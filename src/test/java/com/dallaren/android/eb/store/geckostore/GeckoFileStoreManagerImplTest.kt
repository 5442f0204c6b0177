package com.dallaren.android.eb.store.geckostore

import com.bytedance.apm.b_2
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.store.api.GeckoFileStoreManagerDelegator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit

/** The offline resource channels: a query syncs the channel from the Gecko server into the cache. */
class GeckoFileStoreManagerImplTest : StandInTest() {
    /** The events the app's tracker handed the monitor since the test began (the tracker sends these to slardar). */
    private fun events(name: String) = b_2.records().filter { it.getString("name") == name && it.getLong("time") >= since }
        .map { it.optJSONObject("category") }

    private var since = 0L

    @Before
    fun services() {
        // the queries carry the device id, which the app has once its start ran past the agreement
        Agreement.accept()
        since = System.currentTimeMillis()
    }

    @Test
    fun queryDownloadsTheChannelAndServesItsFiles() {
        // the app's own manager: the start's preload syncs this channel in it, and a query joins that
        // sync (a second manager would sync the same folder beside it)
        val manager = GeckoFileStoreManagerDelegator
        assertTrue("the channel's sync", manager.queryMultipleChannelsResource(listOf("eb_rewards_audio")).blockingAwait(20, TimeUnit.SECONDS))

        val file = manager.getCacheFileByChannel("eb_rewards_audio", "hero_academy.mp3")!!
        assertTrue(file.readText().startsWith("ID3"))
        assertEquals(1, manager.getTimesOfSuccessQueryForChannel("eb_rewards_audio"))
        assertTrue(manager.isResourceInChannelReady("eb_rewards_audio").blockingGet())
        // a file the package lacks is reported missing
        assertNull(manager.getCacheFileByChannel("eb_rewards_audio", "not_there.mp3"))
        assertTrue(events("dev_gecko_resource_file_missing_case").isNotEmpty())
    }

    @Test
    fun aChannelTheServerLacksFailsAfterTheRetries() {
        val manager = GeckoFileStoreManagerImpl()
        val error = manager.queryMultipleChannelsResource(listOf("no_such_channel")).blockingGet(20, TimeUnit.SECONDS)

        assertTrue(error is IllegalStateException)
        assertEquals(0, manager.getTimesOfSuccessQueryForChannel("no_such_channel"))
        // the first attempt and two retries, each reported
        val attempts = events("dev_gecko_resource_perf").filter { it!!.getString("channel_name") == "no_such_channel" }
        assertEquals(listOf(1, 2, 3), attempts.map { it!!.getInt("sync_count") })
    }
}
