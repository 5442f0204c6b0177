package com.ss.android.update

import android.os.Looper
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class UpdateServiceImplTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            standin.StandInServer.start()
        }
    }

    /** The app at a version code: its context and version, as EyCommonContext gives them. */
    private fun appAtVersion(versionCode: Int) {
        val app = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppCommonContext::class.java)) { _, method, _ ->
            when (method.name) {
                "getContext" -> RuntimeEnvironment.getApplication()
                "getVersionCode", "getUpdateVersionCode" -> versionCode
                "getStringAppName" -> "EB"
                else -> if (method.returnType == Int::class.javaPrimitiveType) 0
                else if (method.returnType == Long::class.javaPrimitiveType) 0L else ""
            }
        } as AppCommonContext
        ServiceManager.registerService(AppCommonContext::class.java, app)
    }

    private class Heard : h {
        val statuses = mutableListOf<Int>()
        var downloadOk: Boolean? = null
        var lastProgress = 0
        override fun c(downloaded: Int, total: Int, isPre: Boolean) { lastProgress = downloaded }
        override fun mf(status: Int) { statuses += status }
        override fun a(downloadSize: Int, etag: String?, isPre: Boolean) {}
        override fun g(success: Boolean, isPre: Boolean) { downloadOk = success }
        override fun fG(isPre: Boolean) {}
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun aNewerVersionIsFoundShownAndDownloaded() {
        appAtVersion(100)
        val heard = Heard()
        val service = UpdateServiceImpl()
        service.checkUpdate(-2, heard)
        waitFor { heard.statuses.isNotEmpty() }

        assertEquals(1, heard.statuses.single())
        assertTrue(service.isRealCurrentVersionOut)
        assertEquals("2.0.0", service.lastVersion)
        assertEquals("New picture books\nFaster follow-read scoring", service.whatsNew)

        service.startDownload()
        waitFor { heard.downloadOk != null }
        assertTrue(heard.downloadOk!!)
        assertFalse(service.isUpdating)
        val apk = service.updateReadyApk
        assertNotNull(apk)
        assertEquals(apk!!.length().toInt(), heard.lastProgress)
        service.removeUpdateStatusListener(heard)
    }

    @Test
    fun theNewestVersionHearsThatThereIsNoUpdate() {
        appAtVersion(200)
        val heard = Heard()
        val service = UpdateServiceImpl()
        service.checkUpdate(-2, heard)
        waitFor { heard.statuses.isNotEmpty() }

        assertEquals(-2, heard.statuses.single())
        assertFalse(SSUpdateChecker().isCanUpdate)
        service.removeUpdateStatusListener(heard)
    }
}
