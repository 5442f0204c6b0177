/*
 * Checks the settings screen for a signed-in user under Robolectric. One test confirms sign-out,
 * expects the login flag to clear, and expects the phone sign-in to be the next activity started.
 * The other test runs two rounds: each round writes a file into a cache directory, opens a fresh
 * settings page, waits for a nonzero size and confirms the clear. This checks that a second clear
 * still works after the first one removed the directories.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.dallaren.android.eb.mine.cache.CacheManager
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Settings for a signed-in user, under its title: the sign-out confirm signs the user out and opens the sign-in;
 * the cache's clear confirm empties every cache directory, each time.
 */
class SettingsActivityTest : StandInTest() {
    @Test
    fun signsOut() {
        Agreement.accept()
        AccountServices.signIn("13800000008")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        AccountServices.idle(300)
        // The title text and a visible R.id.eh are checked before the click, so the click below
        // hits a shown view.
        assertEquals(activity.getString(R.string.settings_title), activity.findViewById<TextView>(R.id.yp).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.eh).visibility)

        activity.findViewById<View>(R.id.eh).performClick()
        AccountServices.idle(300)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.wa).performClick()
        // Sign-out is polled for, then the idle lets the next activity start before it is read
        // from the application shadow.
        AccountServices.waitFor("the sign-out") { !AccountManagerDelegator.isLogin() }
        AccountServices.idle(600)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, next.component?.className)
        assertFalse(AccountManagerDelegator.isLogin())
    }

    @Test
    fun clearingTheCacheAgainClearsEveryDirectory() {
        Agreement.accept()
        AccountServices.signIn("13800000008")
        // the first clear removes the directories themselves; the second finds the first one gone
        for (round in 1..2) {
            // Each round writes a 4096-byte file into the last of CacheManager.cacheDirs. mkdirs
            // recreates the directory first, because the previous round's clear removed it.
            val cached = File(CacheManager.cacheDirs.last(), "level-$round.zip")
            cached.parentFile!!.mkdirs()
            cached.writeBytes(ByteArray(4096))
            val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            val row = activity.findViewById<ListInfoItemLayout>(R.id.oz)
            // Waits for a KB label other than "0.0 KB", so the size shown includes the file just
            // written before the clear is confirmed.
            AccountServices.waitFor("the cache size") { row.label.endsWith("KB") && row.label != "0.0 KB" }
            row.performClick()
            AccountServices.idle(300)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.y4).performClick()
            // Polls until the written file is gone. A clear that skipped a missing directory and
            // stopped early would leave it there.
            idleUntil("the cleared cache, round $round") { !cached.exists() }
            // Finishing lets the next round build a fresh page that measures the cache again.
            activity.finish()
        }
    }
}
