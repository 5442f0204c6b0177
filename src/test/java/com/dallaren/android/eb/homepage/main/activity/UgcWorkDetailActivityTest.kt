/*
 * Passes a ModuleItemRecord to //ugc_work_detail as its ugc_record_info param, builds the screen
 * from the recorded intent and checks the title at once, since it comes from the record rather
 * than the server. The media shadow, set up before the screen is built, reports a 3000 ms clip
 * with no preparation delay for any source, so the player can prepare; the test then waits for the
 * video view's black background.
 */
package com.dallaren.android.eb.homepage.main.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** A recorded work from the feed: //ugc_work_detail shows its name and plays its video. */
class UgcWorkDetailActivityTest : HomeScreenTest() {
    override fun services() {
        super.services()
        // the device's decoder: every stream is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    @Test
    fun theWorkShowsAndItsVideoPlays() {
        // Only the name and video id are set; the rest of the record keeps its defaults.
        val record = Pb_Service.ModuleItemRecord().apply {
            displayName = "Lily's song"
            videoId = "v_song_02"
        }
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//ugc_work_detail").withParam("ugc_record_info", record).open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(UgcWorkDetailActivity::class.java, opened).setup().get()

        assertEquals("Lily's song", activity.findViewById<TextView>(R.id.ugc_work_title).text.toString())
        val video = activity.findViewById<View>(R.id.ugc_work_video)
        // a playing video paints its view black
        HomeTests.waitFor { (video.background as? ColorDrawable)?.color == Color.BLACK }
    }
}
