/*
 * Checks that on an OPPO phone reporting a notch, SeriesVideoActivity pads its back button by 80
 * px, more than the status bar height. The manufacturer and OPPO's notch feature are set before
 * the agreement is accepted and the page is built. StandInServer is started once for the class.
 */
package com.dallaren.android.ui

import android.content.Intent
import android.widget.ImageView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.series.SeriesVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class NotchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            standin.StandInServer.start()
        }
    }

    /** An OPPO phone that reports its notch: the video page's back button sits below the notch, not only the status bar. */
    @Test
    fun theVideoPagesBackButtonClearsTheNotch() {
        ShadowBuild.setManufacturer("OPPO")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature("com.oppo.feature.screen.heteromorphism", true)
        Agreement.accept()

        val page = Robolectric.buildActivity(SeriesVideoActivity::class.java,
            Intent(app, SeriesVideoActivity::class.java).putExtra("videoId", "v_dance_01")).setup().get()
        val back = page.findViewById<ImageView>(R.id.pc)
        // The status bar is under 80, so an 80 px padding can only come from the notch.
        assertTrue(ViewUtils.getStatusBarHeight() < 80)
        assertEquals(80, back.paddingTop)
    }
}
