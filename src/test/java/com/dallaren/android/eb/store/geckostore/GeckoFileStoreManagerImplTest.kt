package com.dallaren.android.eb.store.geckostore

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.eb.launcher.Agreement
import com.ss.android.ex.event.api.ITrackerManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The offline resource channels: a query syncs the channel from the Gecko server into the cache. */
@RunWith(RobolectricTestRunner::class)
class GeckoFileStoreManagerImplTest {
    companion object {
        /** The tracked events; the tracker delegator keeps the first tracker registered. */
        private val events = mutableListOf<Pair<String, JSONObject?>>()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            standin.StandInServer.start()
        }
    }

    @Before
    fun services() {
        ServiceManager.registerService(ITrackerManager::class.java, Proxy.newProxyInstance(
            ITrackerManager::class.java.classLoader, arrayOf(ITrackerManager::class.java)
        ) { _, _, args -> synchronized(events) { events += args[0] as String to args.getOrNull(2) as? JSONObject }; null } as ITrackerManager)
        // the queries carry the device id, which the app has once its start ran past the agreement
        Agreement.accept()
    }

    @After
    fun forget() {
        synchronized(events) { events.clear() }
    }

    @Test
    fun queryDownloadsTheChannelAndServesItsFiles() {
        val manager = GeckoFileStoreManagerImpl()
        manager.queryMultipleChannelsResource(listOf("eb_rewards_audio")).blockingAwait(20, TimeUnit.SECONDS)

        val file = manager.getCacheFileByChannel("eb_rewards_audio", "hero_academy.mp3")!!
        assertTrue(file.readText().startsWith("ID3"))
        assertEquals(1, manager.getTimesOfSuccessQueryForChannel("eb_rewards_audio"))
        assertTrue(manager.isResourceInChannelReady("eb_rewards_audio").blockingGet())
        // a file the package lacks is reported missing
        assertNull(manager.getCacheFileByChannel("eb_rewards_audio", "not_there.mp3"))
        assertTrue(synchronized(events) { events.any { it.first == "dev_gecko_resource_file_missing_case" } })
    }

    @Test
    fun aChannelTheServerLacksFailsAfterTheRetries() {
        val manager = GeckoFileStoreManagerImpl()
        val error = manager.queryMultipleChannelsResource(listOf("no_such_channel")).blockingGet(20, TimeUnit.SECONDS)

        assertTrue(error is IllegalStateException)
        assertEquals(0, manager.getTimesOfSuccessQueryForChannel("no_such_channel"))
        // the first attempt and two retries, each reported
        val attempts = synchronized(events) { events.filter { it.first == "dev_gecko_resource_perf" && it.second!!.getString("channel_name") == "no_such_channel" } }
        assertEquals(listOf(1, 2, 3), attempts.map { it.second!!.getInt("sync_count") })
    }
}
