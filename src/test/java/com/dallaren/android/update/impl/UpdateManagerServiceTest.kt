/*
 * Drives the About screen's update row through Robolectric at a pinned app version, and also
 * checks that a forced update dialog survives the screen being recreated. atVersion wraps a test
 * so that the app reports the given version code. Each test accepts the agreement before it opens
 * AboutActivity. When a newer version is on offer, the row shows a red point and a click on it
 * queues the update dialog. The dialog's download button fills the progress to 100%, closes the
 * dialog and starts the package installer. At the newest version the row's label changes, and a
 * click shows no dialog.
 */
package com.dallaren.android.update.impl

import com.dallaren.android.eb.StandInTest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.appcontext.TestServices.waitFor
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.mine.ui.AboutActivity
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.dallaren.android.update.impl.dialog.UpdateHomeDialogFragment
import com.ss.android.update.UpdateService
import com.ss.android.update.atVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The update check from the About screen's 'check for updates' row, after the app's start. */
class UpdateManagerServiceTest : StandInTest() {
    /**
     * The agreement is accepted before the activity is built. This way the app's start has already
     * run when setup() takes the screen through create, start and resume.
     */
    private fun aboutScreen(): AboutActivity {
        Agreement.accept()
        return Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    /**
     * The 'check for updates' row, found by its resource id. Each call looks it up again in the
     * current view tree.
     */
    private fun AboutActivity.updateRow() = findViewById<ListInfoItemLayout>(R.id.p1)

    @Test
    fun aNewerVersionShowsTheUpdateDialogWhichDownloadsAndCloses() = atVersion(100) {
        val about = aboutScreen()
        // The red point is the visible sign that the check found something newer than version 100.
        // Waiting for it keeps the click from racing the check.
        waitFor { about.updateRow().redPointVisible }

        about.updateRow().performClick()
        // the sub-window queue shows the dialog after its gap, once the check answered
        waitFor {
            // Each look advances the main looper's clock by 100 ms, so the dialog's delayed show
            // can run. Without this, waitFor could keep seeing no fragment view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            about.supportFragmentManager.findFragmentByTag("UpdateDialogFragment")?.view != null
        }
        // The dialog is shown under the tag "UpdateDialogFragment". The cast fails if some other
        // fragment holds that tag.
        val dialog = about.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as UpdateHomeDialogFragment
        val view = dialog.requireView()
        // The version name from the check is shown with a "V" prefix.
        assertEquals("V2.0.0", view.findViewById<TextView>(R.id.ab6).text.toString())
        // what's new, a numbered row a line
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.a2c).visibility)
        // The first what's-new row carries the first line of the release notes.
        assertEquals("New picture books", view.findViewById<View>(R.id.kq).findViewById<TextView>(R.id.h0).text.toString())

        // The download button. Right after its click the progress layout is visible, before the
        // download finishes.
        view.findViewById<View>(R.id.ab2).performClick()
        assertEquals(View.VISIBLE, dialog.progressLayout.visibility)
        // the download ends at 100% and closes the dialog
        waitFor { about.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") == null }
        // The view is kept from before the close, so its last progress text can still be read
        // after the fragment is removed.
        assertEquals("100.0%", view.findViewById<TextView>(R.id.ye).text.toString())
        // updateReadyApk is the downloaded package, and it must exist as a regular file.
        assertTrue(ServiceManager.getService(UpdateService::class.java).updateReadyApk!!.isFile)
        // the downloaded package goes to the installer
        assertEquals("application/vnd.android.package-archive", shadowOf(about).nextStartedActivity.type)
    }

    @Test
    fun aForcedUpdateDialogKeepsItsVersionAndStaysForcedWhenTheScreenIsRecreated() {
        // This test shows a forced dialog directly, with no update check, so it checks only the
        // state kept across recreation.
        Agreement.accept()
        val controller = Robolectric.buildActivity(AboutActivity::class.java).setup()
        // Both fields are set on the instance before it is shown. The asserts after recreate hold
        // only if the rebuilt fragment gets them back.
        UpdateHomeDialogFragment().apply {
            forceUpdate = true
            versionName = "2.0.0"
        }.safeShow(controller.get().supportFragmentManager, "UpdateDialogFragment")
        // idle() runs the pending fragment transaction, so the dialog is added before the
        // recreate.
        shadowOf(Looper.getMainLooper()).idle()

        // a rotation: the fragment manager makes the dialog anew from its class
        val dialog = controller.recreate().get().supportFragmentManager.findFragmentByTag("UpdateDialogFragment")
        val view = dialog!!.requireView()
        assertEquals("V2.0.0", view.findViewById<TextView>(R.id.ab6).text.toString())
        // no close for a forced update
        assertEquals(View.GONE, view.findViewById<View>(R.id.k6).visibility)
    }

    @Test
    fun theNewestVersionSaysItIsUpToDateAndShowsNoDialog() = atVersion(2000) {
        // the app is at the stand-in's newest version
        val about = aboutScreen()
        // At version 2000 the check finds nothing newer, so the row's label switches to the
        // up-to-date text. Waiting for it ensures the check has answered before the click.
        waitFor { about.updateRow().label == "当前为最新版本" }
        about.updateRow().performClick()
        // Half a second of main-looper time lets any queued dialog show before its tag is checked
        // for absence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(about.supportFragmentManager.findFragmentByTag("UpdateDialogFragment"))
    }
}
