package com.ss.android.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.dallaren.android.appcontext.TestServices.waitFor
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateServiceImplTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            standin.StandInServer.start()
        }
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
