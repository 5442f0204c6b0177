package com.dallaren.android.eb.home.impl

import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.DailyReadingFragment
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home_api.HomeApi
import com.dallaren.android.eb.homepage.main.fragment.HomepageFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The main tab host: it opens on the home tab; the tab service (HomeApi from the service table) switches the tab. */
class MainActivityTest : HomeScreenTest() {
    @Test
    fun opensOnHomeAndTheTabServiceSwitchesTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = { activity.supportFragmentManager.fragments.filter { it.id == R.id.u9 && !it.isHidden } }
        HomeTests.waitFor { shown().singleOrNull() is HomepageFragmentV2 }
        // The home tab's icon gives way to its animation.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.mk).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.a50).visibility)

        val home = shown().single()
        ServiceManager.getService(HomeApi::class.java).switchToTabByUrl(home, "eb4823://tab/daily_reading")
        HomeTests.waitFor { shown().singleOrNull() is DailyReadingFragment }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mk).visibility)
        assertTrue(home.isHidden)
    }
}
