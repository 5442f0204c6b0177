package com.dallaren.android.eb.daily_reading

import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DailyReadingHostActivity : BaseActivity()

/** The daily reading tab: the day's missions from the server as cards; an open card's read button opens the book, a locked card only a toast. */
class DailyReadingFragmentTest : HomeScreenTest() {

    @Test
    fun missionCardsShowAndTheOpenOneOpensItsBook() {
        val activity = Robolectric.buildActivity(DailyReadingHostActivity::class.java).setup().get()
        val fragment = DailyReadingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val cards = fragment.requireView().findViewById<ViewPager2>(R.id.ad0)
        HomeTests.waitFor { (cards.adapter?.itemCount ?: 0) > 0 }

        // The stand-in lists every mission of the level, all after the first locked; swipe back to the open one.
        cards.setCurrentItem(0, false)
        val read = fragment.requireView().findViewById<Button>(R.id.cw)
        HomeTests.waitFor { read.isEnabled }
        read.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.dallaren.android.eb.followread.detail.BookDetailActivity", opened.component?.className)
        val firstBook = com.airbnb.mvrx.withState(fragment.viewModel) { it.dailyData[0].mission.bookId }
        assertEquals(firstBook, opened.getStringExtra("book_id"))

        // A locked card opens nothing: a toast says why.
        cards.findViewWithTag<View>("card_view_1").performClick()
        // the app's toast is a view in its own window
        val toast = { WindowManagerGlobal.getInstance().windowViews.mapNotNull { it.findViewById<TextView>(R.id.a_d) }.firstOrNull() }
        HomeTests.waitFor { toast() != null }
        assertEquals(activity.getString(R.string.i1), toast()!!.text.toString())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
