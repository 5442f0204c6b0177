/*
 * Shows the praise dialog from a plain BaseActivity and checks its prompt text, its buttons, and
 * that five stars open the app's store page. The server is started once for the class. Before each
 * test, the agreement is accepted and PreKImage is initialised, as the app's start would do. The
 * dialog is read back with ShadowDialog.getLatestDialog after the main looper is idled.
 */
package com.selrirex.android.biz.praise

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.image.PreKImage
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PraiseDialogTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            standin.StandInServer.start()
        }
    }

    /**
     * A bare subclass, so Robolectric can build a BaseActivity to call showPraiseDialog on.
     */
    class Host : BaseActivity()

    @Before
    fun init() {
        // the screens track their pages and buttons once the agreement started AppLog
        Agreement.accept()
        // as the app's image task does at start
        PreKImage.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun ratingPromptShowsItsTextAndFiveStarsOpensTheMarket() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // "update_report" is the scene key passed in, and the text asserted below is the one shown
        // for it. The idle lets the show run.
        activity.showPraiseDialog("update_report")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as PraiseDialog
        assertTrue(dialog.isShowing)
        assertEquals("宝贝上升了一个阶段呢，太棒了！", dialog.findViewById<TextView>(R.id.y7).text.toString())
        // a nice review offers no feedback button
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ed).visibility)

        dialog.findViewById<View>(R.id.ee).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("market://details?id=${activity.packageName}", opened.dataString)
    }
}
