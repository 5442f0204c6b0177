package com.dallaren.android.eb.homepage.main.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.homepage.main.dialog.EnglishLevelDialog
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeHostActivity : BaseActivity()

/**
 * The home tab: its tabs from getHomeGetV3, one feed page each, the page's sections from the server's
 * modules, a book opening its detail; its level chip opens the English level dialog, whose choice is saved on the server.
 */
class HomepageFragmentV2Test : HomeScreenTest() {

    @Test
    fun tabsAndTheFirstPageSectionsShow() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = HomepageFragmentV2()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val pages = home.requireView().findViewById<ViewPager2>(R.id.mi)
        HomeTests.waitFor { (pages.adapter?.itemCount ?: 0) > 0 }
        HomeTests.waitFor { home.childFragmentManager.fragments.any { it is HomepageRecommendFragment && it.view != null } }
        // the level chip leaves its text room beside its mark
        val chip = home.requireView().findViewById<TextView>(R.id.a96)
        assertTrue(chip.width > chip.compoundPaddingLeft + chip.compoundPaddingRight)
        val page = home.childFragmentManager.fragments.first { it is HomepageRecommendFragment }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.a0_)
        // Padding, at least one section, and the footer.
        HomeTests.waitFor { (rows.adapter?.itemCount ?: 0) >= 3 }
        // The first book row's first book opens its book detail.
        HomeTests.waitFor { rows.findViewById<View>(R.id.po) != null }
        rows.findViewById<View>(R.id.po).performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component?.className)
        assertEquals("pb-101", detail.getStringExtra("book_id"))
    }

    @Test
    fun theLevelChipOpensTheLevelDialogAndTheChosenLevelIsSaved() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = HomepageFragmentV2()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.requireView().findViewById<View>(R.id.a96).performClick()
        val dialog = ShadowDialog.getLatestDialog() as EnglishLevelDialog
        val levels = dialog.findViewById<LinearLayout>(R.id.ie)
        HomeTests.waitFor { levels.childCount >= 3 }

        // The stand-in's user is at level 2; choose level 3 and save.
        levels.getChildAt(2).performClick()
        dialog.findViewById<View>(R.id.sh).performClick()
        HomeTests.waitFor { !dialog.isShowing }
        val user = Pb_Service.getUserInfoGetRxJava(Pb_Service.GetUserInfoGetRequest()).blockingFirst().data
        assertEquals(3, user.level)
        // the server is shared by the tests: put the user back
        Pb_Service.postUserInfoUpdateRxJava(Pb_Service.PostUserInfoUpdateRequest().apply { level = 2 }).blockingFirst()
    }

    @Test
    fun withTheServerDownTheErrorViewShowsAndItsRetryLoadsTheTabs() {
        val server = System.getProperty("eb.server")
        // a port nothing listens on
        val closed = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("eb.server", "http://127.0.0.1:$closed")
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = HomepageFragmentV2()
        val pages: ViewPager2
        try {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            pages = home.requireView().findViewById(R.id.mi)
            HomeTests.waitFor { home.requireView().findViewById<View?>(R.id.ec)?.isShown == true }
            assertEquals(0, pages.adapter?.itemCount ?: 0)
        } finally {
            System.setProperty("eb.server", server)
        }
        home.requireView().findViewById<View>(R.id.ec).performClick()
        HomeTests.waitFor { (pages.adapter?.itemCount ?: 0) > 0 }
        assertFalse(home.requireView().findViewById<View>(R.id.ec).isShown)
    }
}
