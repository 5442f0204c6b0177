/*
 * Checks the update screen after an update check has run. startedApp accepts the agreement so the
 * app's start-up provides the update service. checked asks that service for an update and waits
 * until its status listener reports. Only then is the screen built, so it shows the checked
 * result. Under atVersion(100), a newer 2.0.0 is offered, downloaded with progress and handed to
 * the installer; under atVersion(2000), the screen says the app is up to date.
 */
package com.ss.android.update

import com.dallaren.android.eb.StandInTest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.dallaren.android.appcontext.TestServices.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class UpdateProgressActivityTest : StandInTest() {
    /** The update service as the app's service table gives it once the app has started. */
    private fun startedApp(): UpdateService {
        Agreement.accept()
        return ServiceManager.getService(UpdateService::class.java)
    }

    private fun checked(service: UpdateService) {
        var status: Int? = null
        // Only the status callback matters here; it stores the first status the service reports,
        // and the other callbacks are left empty.
        val heard = object : h {
            override fun c(downloaded: Int, total: Int, isPre: Boolean) {}
            override fun mf(s: Int) { status = s }
            override fun a(downloadSize: Int, etag: String?, isPre: Boolean) {}
            override fun g(success: Boolean, isPre: Boolean) {}
            override fun fG(isPre: Boolean) {}
        }
        service.checkUpdate(-2, heard)
        // The wait ends on the first status reported, whatever its value, and the listener is then
        // removed so it hears nothing more.
        waitFor { status != null }
        service.removeUpdateStatusListener(heard)
    }


    @Test
    fun aNewerVersionIsDownloadedWithProgressThenOfferedForInstall() = atVersion(100) {
        val service = startedApp()
        checked(service)
        val activity = Robolectric.buildActivity(UpdateProgressActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.abj)!!
        assertTrue(title.text.toString(), title.text.contains("2.0.0 is available"))

        // Clicking ab8 must make yi and a4m visible at once, before the download completes.
        activity.findViewById<Button>(R.id.ab8)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.yi)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.a4m)!!.visibility)

        // the screen polls the download and turns to the install offer once it is done
        waitFor { activity.findViewById<View>(R.id.oi)!!.visibility == View.VISIBLE }
        assertTrue(title.text.contains("ready to install"))
        // The downloaded package must already exist as a file when the install offer shows.
        assertTrue(service.updateReadyApk!!.isFile)

        // the installer gets the package through the app's file provider, as the app's update
        // config names it
        activity.findViewById<Button>(R.id.oi)!!.performClick()
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The installer gets a content URI under the app's provider authority rather than a file
        // URI.
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.dallaren.android.eb.provider", install.data!!.authority)
    }

    @Test
    fun theNewestVersionSaysItIsUpToDate() = atVersion(2000) {
        // the app is at the stand-in's newest version
        val service = startedApp()
        checked(service)
        val activity = Robolectric.buildActivity(UpdateProgressActivity::class.java).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.abj)!!.text.endsWith("is up to date"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cr)!!.visibility)
        // When the app is up to date, cr is shown and ab8 is hidden, so no download can be started
        // from this screen.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ab8)!!.visibility)
    }
}
