package com.dallaren.android.eb.extension.nested.adapter

import android.app.Activity
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.dallaren.android.eb.extension.nested.ChildRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The brand pages of the extension tab as a pager shows them: one page per list, with its title. */
@RunWith(RobolectricTestRunner::class)
class CategoryPagerAdapterTest {
    @Test
    fun aPagerShowsEachListAsAPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val songs = ChildRecyclerView(activity)
        val dances = ChildRecyclerView(activity)
        val pager = ViewPager(activity)
        activity.setContentView(pager)
        pager.adapter = CategoryPagerAdapter(arrayListOf(songs, dances), arrayListOf("Songs", "Dances"))
        shadowOf(Looper.getMainLooper()).idle()
        // the first page and its neighbour are laid out in the pager
        assertEquals(listOf(songs, dances), (0 until pager.childCount).map { pager.getChildAt(it) })
        pager.setCurrentItem(1, false)
        assertEquals(1, pager.currentItem)
        assertSame(dances, pager.getChildAt(1))
        assertEquals("Dances", pager.adapter!!.getPageTitle(1))
    }
}
