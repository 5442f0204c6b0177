package com.dallaren.android.eb.homepage.main.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Test
import org.robolectric.Robolectric

class HomeHostActivity : BaseActivity()

/** The home tab: its tabs from getHomeGetV3, one feed page each, the page's sections from the server's modules. */
class HomepageFragmentV2Test : HomeScreenTest() {

    @Test
    fun tabsAndTheFirstPageSectionsShow() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = HomepageFragmentV2()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val pages = home.requireView().findViewById<ViewPager2>(R.id.mi)
        HomeTests.waitFor { (pages.adapter?.itemCount ?: 0) > 0 }
        HomeTests.waitFor { home.childFragmentManager.fragments.any { it is HomepageRecommendFragment && it.view != null } }
        val page = home.childFragmentManager.fragments.first { it is HomepageRecommendFragment }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.a0_)
        // Padding, at least one section, and the footer.
        HomeTests.waitFor { (rows.adapter?.itemCount ?: 0) >= 3 }
    }
}
