package com.melbelor.android.edu.resourcemanager

import android.app.Activity
import com.melbelor.android.edu.resourcemanager.api.CacheConfig
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.melbelor.android.edu.resourcemanager.api.UnzipMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Class resources come from the stand-in server (from the backup URL when the main one is
 * unreachable), are unzipped and marked complete; audio is kept as a file; the class cache is
 * trimmed oldest first above its limit.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceManagerFacadeTest {
    companion object {
        /** Nothing listens on port 1, so every try of this URL fails. */
        private const val UNREACHABLE = "http://127.0.0.1:1/class_c1.zip"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    private val config = object : CacheConfig {
        override val cacheKey = "test"

        override fun getMaxCacheSize() = 1500L

        override fun resolveCachePath(key: String) = key

        override fun getBackupUrls(key: String) =
            if (key == UNREACHABLE) listOf(StandInServer.url() + "/miniapp/resource?name=class_c1.zip") else null

        override fun getUnzipMethod() = UnzipMethod.SMART
    }

    private fun preload(classId: String, url: String = UNREACHABLE): Boolean {
        val done = CountDownLatch(1)
        var success = false
        val callback = object : PreloadCallback {
            override fun onStart() {}

            override fun onProgress(progress: Int) {}

            override fun onPreloadFinish(success0: Boolean, error: Exception?) {
                success = success0
                done.countDown()
            }
        }
        val until = System.currentTimeMillis() + 5000
        while (true) {
            try {
                // init readies the downloader on a background thread; a preload before that throws
                ResourceManagerFacade.preloadResource(classId, url, callback)
                break
            } catch (e: UninitializedPropertyAccessException) {
                if (System.currentTimeMillis() > until) throw e
                Thread.sleep(20)
            }
        }
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return success
    }

    private fun waitFor(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < until) {
            Thread.sleep(50)
        }
    }

    @Test
    fun resourcesArePreloadedFetchedAndTrimmed() {
        val app = RuntimeEnvironment.getApplication()
        ResourceManagerFacade.init(app, config)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertTrue(preload("c1"))
        ResourceManagerFacade.bindReadSession(activity, "c1", UNREACHABLE)
        val cat = ResourceManagerFacade.fetchResource(activity, "img/cat.png")
        assertNotNull(cat)
        assertTrue(cat!!.readText().startsWith("A red cat sits on the mat"))
        assertTrue(ResourceManagerFacade.checkHadCacheZipFile(UNREACHABLE, "c1"))

        ResourceManagerFacade.preloadAudioByUrl("v1", StandInServer.url() + "/miniapp/resource?name=hello.mp3")
        waitFor { ResourceManagerFacade.fetchAudioByUrl("v1") != null }
        assertTrue(ResourceManagerFacade.fetchAudioByUrl("v1")!!.readText().startsWith("ID3 stand-in audio"))

        // three classes of about 640 bytes each are over the 1500-byte limit: the oldest goes
        assertTrue(preload("c2"))
        assertTrue(preload("c3"))
        val normal = File(app.filesDir, "test/normal_")
        listOf("c1", "c2", "c3").forEachIndexed { i, id -> File(normal, id).setLastModified(1_000_000L * (i + 1)) }
        ResourceManagerFacade.ensureCapacityIsNotFull()
        waitFor { !File(normal, "c1").exists() }
        assertFalse(File(normal, "c1").exists())
        assertEquals(listOf("c2", "c3"), normal.list()!!.sorted())
        assertFalse(ResourceManagerFacade.checkHadCacheZipFile(UNREACHABLE, "c1"))
    }

    @Test
    fun aResourceNoURLServesFailsAndStaysUncached() {
        ResourceManagerFacade.init(RuntimeEnvironment.getApplication(), config)

        assertFalse(preload("c9", "http://127.0.0.1:1/none.zip"))
        assertFalse(ResourceManagerFacade.checkHadCacheZipFile("http://127.0.0.1:1/none.zip", "c9"))
    }
}
