package com.dallaren.android.eb.game.dialog

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dallaren.android.eb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The mission rewards dialog after a finished book: it opens on the reward box, and the child's
 * tap on "receive" moves the cover on to the card of that day (days 1-14).
 */
class RewardsDialogTest : StandInTest() {
    @Before
    fun setUp() {
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    @Test
    fun receiveTapShowsTheDaysCard() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RewardsDialog(activity, false, 3, 2)
        dialog.show()
        assertTrue(dialog.isShowing)
        val cover = dialog.coverView
        // stage 1: the closed reward box and the "open your reward" line
        assertEquals(1, cover.stage)
        assertEquals("快来打开你的阅读奖励吧！", cover.findViewById<TextView>(R.id.a9w).text.toString())
        assertEquals(View.VISIBLE, cover.findViewById<View>(R.id.sx).visibility)

        val receive = cover.findViewById<Button>(R.id.e3)
        receive.performClick()
        // the button cannot push the stage on twice
        assertFalse(receive.isClickable)
        assertEquals(2, cover.stage)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        // stage 2: the box opens onto the card of day 3, with its book series
        assertEquals(View.GONE, cover.findViewById<View>(R.id.g2).visibility)
        assertEquals(View.VISIBLE, cover.findViewById<View>(R.id.g3).visibility)
        assertEquals("学乐·苍蝇小子", cover.findViewById<TextView>(R.id.a8e).text.toString())
        dialog.dismiss()
    }
}
