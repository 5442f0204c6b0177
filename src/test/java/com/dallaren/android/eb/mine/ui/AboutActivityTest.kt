/*
 * Checks the about screen at app version 100. The version line must match the formatted string
 * resource, and the update row's label, which arrives later, is awaited. The about row must start
 * the web view activity. Ten taps on the version line must reveal the version-info row, which then
 * starts its own activity.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import android.widget.TextView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import com.ss.android.ex.webview.webx.WebxWebViewActivity
import com.ss.android.update.appAtVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * About: the version line, the update row labelled from the server's newest version, the about
 * page opened in the web page, and ten quick taps on the version line showing the version-info row,
 * which opens version info.
 */
class AboutActivityTest : StandInTest() {
    @Test
    fun versionUpdateLabelAboutPageAndUnlockedVersionInfo() {
        Agreement.accept()
        // This is set before the activity is built, so the screen reads version 100 from its first
        // check.
        appAtVersion(100)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.qr, AppConfigDelegate.versionName),
            activity.findViewById<TextView>(R.id.ace).text.toString())
        val update = activity.findViewById<ListInfoItemLayout>(R.id.p1)
        // The label is set asynchronously, so this polls for it; a direct assert could run before
        // it arrives.
        AccountServices.waitFor("the update status") { update.label == "有版本可更新" }

        activity.findViewById<View>(R.id.p0).performClick()
        assertEquals(WebxWebViewActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        val versionInfo = activity.findViewById<View>(R.id.p6)
        // Nine taps leave the row hidden and the tenth shows it, which pins the threshold at
        // exactly ten.
        repeat(9) { activity.findViewById<View>(R.id.ace).performClick() }
        assertEquals(View.GONE, versionInfo.visibility)
        activity.findViewById<View>(R.id.ace).performClick()
        assertEquals(View.VISIBLE, versionInfo.visibility)
        versionInfo.performClick()
        // nextStartedActivity pops Robolectric's recorded intents in order, and the web page's
        // intent was already taken at the earlier check, so this reads the row click's intent.
        assertEquals(VersionInfoActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
