package com.ss.android.update

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.dallaren.android.eb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class UpdateProgressActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            standin.StandInServer.start()
        }
    }

    /** The app at a version code, and the update services as the app's service table gives them. */
    private fun appAtVersion(versionCode: Int): UpdateService {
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
        ServiceManager.registerService(UpdateService::class.java, UpdateServiceImpl())
        ServiceManager.registerService(UpdateCheckerService::class.java, SSUpdateChecker())
        return ServiceManager.getService(UpdateService::class.java)
    }

    private fun checked(service: UpdateService) {
        var status: Int? = null
        val heard = object : h {
            override fun c(downloaded: Int, total: Int, isPre: Boolean) {}
            override fun mf(s: Int) { status = s }
            override fun a(downloadSize: Int, etag: String?, isPre: Boolean) {}
            override fun g(success: Boolean, isPre: Boolean) {}
            override fun fG(isPre: Boolean) {}
        }
        service.checkUpdate(-2, heard)
        waitFor { status != null }
        service.removeUpdateStatusListener(heard)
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
    fun aNewerVersionIsDownloadedWithProgressThenOfferedForInstall() {
        val service = appAtVersion(100)
        checked(service)
        val activity = Robolectric.buildActivity(UpdateProgressActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.abj)!!
        assertTrue(title.text.toString(), title.text.contains("2.0.0 is available"))

        activity.findViewById<Button>(R.id.ab8)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.yi)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.a4m)!!.visibility)

        // the screen polls the download and turns to the install offer once it is done
        waitFor { activity.findViewById<View>(R.id.oi)!!.visibility == View.VISIBLE }
        assertTrue(title.text.contains("ready to install"))
        assertTrue(service.updateReadyApk!!.isFile)
    }

    @Test
    fun theNewestVersionSaysItIsUpToDate() {
        val service = appAtVersion(200)
        checked(service)
        val activity = Robolectric.buildActivity(UpdateProgressActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.abj)!!.text.endsWith("is up to date"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cr)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ab8)!!.visibility)
    }
}
