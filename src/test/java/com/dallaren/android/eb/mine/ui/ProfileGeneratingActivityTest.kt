package com.dallaren.android.eb.mine.ui

import android.content.Intent
import android.widget.LinearLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.homepage.main.activity.RecommendActivity
import com.dallaren.android.eb.idleUntil
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.StandInServer
import standin.routes.AppHomeRoutes

/**
 * Profile generating: the recommended books are fetched, the alpha video plays, and on its first
 * frame the poster strip fills, scrolls and shakes, then the recommend page opens with the books;
 * a failed fetch still plays the video on to the recommend page.
 */
class ProfileGeneratingActivityTest : StandInTest() {
    @Test
    fun videoThenPostersThenRecommendPage() {
        Agreement.accept()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileGeneratingActivity::class.java)
            .putExtra("recommend_display_type", 1).putExtra("level", 2)
        val activity = Robolectric.buildActivity(ProfileGeneratingActivity::class.java, intent).setup().get()

        val strip = activity.findViewById<LinearLayout>(R.id.t7)
        AccountServices.waitFor("the posters after the video's first frame") { strip.childCount > 0 }
        AccountServices.idle(3000)

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RecommendActivity::class.java.name, opened.component?.className)
        assertEquals(2, opened.getIntExtra("level", 0))
        val first = opened.getSerializableExtra("recommend_book0") as Pb_Service.NewcomerPicBook
        val response = opened.getSerializableExtra("rec_pic_book_response") as Pb_Service.GetNewcomerRecommendPicbooksResponseData
        // the third book the server recommends leads the strip and the page
        assertEquals(response.data[2].posterUrlV2, first.posterUrlV2)
    }

    @Test
    fun aFailedFetchStillPlaysOnToTheRecommendPage() {
        Agreement.accept()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        StandInServer.route("GET", "/api/v1/newcomer/recommend/picbooks") {
            StandInServer.Raw(ByteArray(0), "text/plain", 503)
        }
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), ProfileGeneratingActivity::class.java)
                .putExtra("recommend_display_type", 1).putExtra("level", 2)
            Robolectric.buildActivity(ProfileGeneratingActivity::class.java, intent).setup()
            var opened: Intent? = null
            // the page takes no back press, so the video's end is the only way on
            idleUntil("the recommend page") {
                opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                opened != null
            }
            assertEquals(RecommendActivity::class.java.name, opened!!.component?.className)
        } finally {
            AppHomeRoutes.register()
        }
    }
}
