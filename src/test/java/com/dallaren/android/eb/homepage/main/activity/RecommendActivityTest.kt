package com.dallaren.android.eb.homepage.main.activity

import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.dallaren.android.eb.home.impl.MainActivity
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The newcomer's recommended book: //recommend shows the server's first recommendation, with why;
 * 'change' shows the next; 'read' opens that book's reading game at its first module; choosing by oneself leads home.
 */
class RecommendActivityTest : HomeScreenTest() {

    @Test
    fun theFirstRecommendedBookShows() {
        // Robolectric records the started intent on the application's shadow instead of creating
        // the screen; the next line reads it back.
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//recommend").open()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RecommendActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(RecommendActivity::class.java, opened).setup().get()
        val title = activity.findViewById<TextView>(R.id.dn)
        // The title comes from the server asynchronously, so the looper is run until it arrives.
        HomeTests.waitFor { title.text.toString() == "The Red Hen" }
        assertEquals("A farm story to start with", activity.findViewById<TextView>(R.id.en).text.toString())

        activity.findViewById<TextView>(R.id.eo).performClick()
        HomeTests.waitFor { title.text.toString() != "The Red Hen" }
        val read = activity.findViewById<TextView>(R.id.em)
        assertEquals("马上阅读", read.text.toString())
        read.performClick()
        val game = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.dallaren.android.eb.game.activity.GameActivity", game.component?.className)
        // The game receives the book on show: after 'change', its serialized PicBook title must
        // equal the new title.
        assertEquals(title.text.toString(), (game.getSerializableExtra("bookInfo") as Pb_Service.PicBook).title)
        assertNotNull(game.getSerializableExtra("moduleInfo"))

        activity.findViewById<TextView>(R.id.a8h).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
