package com.melbelor.android.edu.resourcemanager

import android.app.Activity
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.launcher.Agreement
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.melbelor.android.edu.resourcemanager.download.DownloadListenerAdapter
import com.melbelor.android.edu.resourcemanager.download.DownloadStarter
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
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
import java.time.Duration

/**
 * The resource manager as the start sets it up (CourseResourceManagerInitTask, when the main
 * screen resumes): a class's resource key is fetched from the object CDN (the stand-in server),
 * unzipped and marked complete, and found by the class's reader; audio is kept as a file.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceManagerFacadeTest {
    companion object {
        /** A class zip's key, as a book's zip_url_v2 names it. */
        private const val KEY = "eb-res/class_c1.zip"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }

    private fun startApp(): IResourceFacadeApi {
        Agreement.accept()
        // as the main screen does on resume
        InitScheduler.runPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND)
        return impl(IResourceFacadeApi::class)!!
    }

    /** Waits up to a minute, running the main looper between looks. */
    private fun waitFor(what: String, done: () -> Boolean) = idleUntil(what, Duration.ZERO, Duration.ofMinutes(1), done)

    /** Runs a download once the downloader, readied by init on a background thread, takes it. */
    private fun whenDownloaderReady(start: () -> Unit) {
        waitFor("the downloader") {
            try {
                start()
                true
            } catch (e: UninitializedPropertyAccessException) {
                false
            }
        }
    }

    private fun preload(facade: IResourceFacadeApi, classId: String, key: String): Boolean? {
        var result: Boolean? = null
        val callback = object : PreloadCallback {
            override fun onStart() {}

            override fun onProgress(progress: Int) {}

            override fun onPreloadFinish(success: Boolean, error: Exception?) {
                result = success
            }
        }
        whenDownloaderReady { facade.preloadResource(classId, key, callback) }
        waitFor("the preload of $key") { result != null }
        return result
    }

    @Test
    fun aClassPreloadedFromTheCdnIsFoundByItsReader() {
        val facade = startApp()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(true, preload(facade, "c1", KEY))
        facade.bindReadSession(activity, "c1", KEY)
        val cat = facade.fetchResource(activity, "img/cat.png")
        assertNotNull(cat)
        assertTrue(cat!!.readText().startsWith("A red cat sits on the mat"))
        assertTrue(facade.checkHadCacheZipFile(KEY, "c1"))
        // what the server sends for a key it lacks is no zip: the class is not marked complete
        preload(facade, "c9", "eb-res/none.zip")
        assertFalse(facade.checkHadCacheZipFile("eb-res/none.zip", "c9"))

        facade.preloadAudioByUrl("v1", StandInServer.url() + "/miniapp/resource?name=hello.mp3")
        waitFor("the audio") { facade.fetchAudioByUrl("v1") != null }
        assertTrue(facade.fetchAudioByUrl("v1")!!.readText().startsWith("ID3 stand-in audio"))
    }

    @Test
    fun aClassWhoseDownloadIsNoZipIsNotReportedReady() {
        val facade = startApp()
        // a book page's JSON, not a class zip: nothing is unzipped, so the preload fails
        assertEquals(false, preload(facade, "c8", "eb-data/pb-101/page-1.json"))
    }

    @Test
    fun aDownloadTheUrlFailsComesFromItsBackup() {
        startApp()
        var saved: String? = null
        var failed = false
        val listener = object : DownloadListenerAdapter() {
            override fun onSuccessed(downloadInfo: DownloadInfo?) {
                saved = downloadInfo!!.getTargetFilePath()
            }

            override fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {
                failed = true
            }
        }
        // nothing listens on port 1, so every try of the URL fails
        whenDownloaderReady {
            DownloadStarter.startDownload("http://127.0.0.1:1/hello.mp3",
                listOf(StandInServer.url() + "/obj/eb-res/hello.mp3"), listener)
        }
        waitFor("the download") { saved != null || failed }
        assertTrue(File(saved!!).readText().startsWith("ID3 stand-in audio"))
    }

    @Test
    fun theClassCacheAboveItsLimitLosesItsOldestClassesFirst() {
        startApp()
        val normal = ResourceCacheManager.getCacheDir("normal_")!!
        listOf("c1", "c2", "c3").forEachIndexed { i, id ->
            File(normal, "$id/res").apply { mkdirs() }.resolve("a.png").writeText("x".repeat(600))
            File(normal, id).setLastModified(1_000_000L * (3 - i))
        }
        val limit = ResourceCacheManager.maxCacheBytes
        ResourceCacheManager.maxCacheBytes = 1500
        try {
            CacheCleanupTask.run()
        } finally {
            ResourceCacheManager.maxCacheBytes = limit
        }
        // c3 is the oldest, and 1200 bytes are within the limit
        assertEquals(listOf("c1", "c2"), normal.list()!!.sorted())
    }
}
