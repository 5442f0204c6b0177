package com.dallaren.android.eb.extension.fragment

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.view.TabItemView
import com.dallaren.android.eb.home.HomeTests
import com.google.android.material.tabs.TabLayout
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

class ExtendHostActivity : BaseActivity()

/** The extension tab: the brands of the server's expand home become the tabs of its nested song pages. */
class EbExtendTabFragmentTest : StandInTest() {
    @Before
    fun services() {
        // the child is past the privacy agreement: the start's tasks set up the services and stores
        Agreement.accept()
    }

    @Test
    fun theServersBrandsShowAsTabs() {
        val activity = Robolectric.buildActivity(ExtendHostActivity::class.java).setup().get()
        val tab = EbExtendTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val tabs = { tab.requireView().findViewById<TabLayout?>(R.id.a52) }
        HomeTests.waitFor { (tabs()?.tabCount ?: 0) == 2 }
        val names = (0 until 2).map { (tabs()!!.getTabAt(it)!!.customView as TabItemView).getBrand()?.name }
        assertEquals(listOf("Morning Songs", "Story Songs"), names)
    }
}
