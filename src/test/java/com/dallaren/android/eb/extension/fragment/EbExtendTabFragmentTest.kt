package com.dallaren.android.eb.extension.fragment

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.view.TabItemView
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.idleWhileRealTimePasses
import com.google.android.material.tabs.TabLayout
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.TextView
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.extension.view.ExtendSongItemView
import standin.routes.AppPlayRoutes
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import com.dallaren.android.eb.extension.activity.RecordListActivity
import com.dallaren.android.eb.extension.cache.ExtendTabStore
import com.dallaren.android.eb.extension.state.TopicListState
import com.dallaren.android.eb.extension.viewmodel.TopicListViewModel
import com.airbnb.mvrx.withState

class ExtendHostActivity : BaseActivity()

/**
 * The extension tab: the brands of the server's expand home become the tabs of its nested song
 * pages, with their icons, each with the server's song topics page by page; the fun-record card opens the
 * fun-record list; the last answer is kept for the next visit.
 * One brand gives its song list, whose end loads its next page. A brand's topics asked for twice
 * at once stay listed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // each brand's icon is the server's picture
        HomeTests.waitFor { (0 until 2).all { tabs()!!.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.oa).drawable is BitmapDrawable } }
        // each icon stands beside its name, not over it
        (0 until 2).map { tabs()!!.getTabAt(it)!!.customView!! }.forEach {
            assertTrue((it.findViewById<View>(R.id.oa).parent as View).right <= (it.findViewById<View>(R.id.aag).parent as View).left)
        }

        // the fun-record card's entrance opens the fun-record list
        tab.requireView().findViewById<View>(R.id.r1).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RecordListActivity::class.java.name, opened?.component?.className)

        // the first brand's page asks the server for its song topics and, at its end, for the next page
        HomeTests.waitFor {
            val outer = tab.requireView().findViewById<RecyclerView>(R.id.a0_)
            outer.scrollToPosition(outer.adapter!!.itemCount - 1)
            tab.requireView().findViewById<RecyclerView?>(R.id.fs)?.let { page ->
                page.scrollToPosition(page.adapter!!.itemCount - 1)
                "Weather Songs" in shownTopics(page)
            } == true
        }

        // the server's answer is kept: the tab opened again shows its brands from it at once
        val again = EbExtendTabFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, again).commitNow()
        assertEquals(listOf("Morning Songs", "Story Songs"), ExtendTabStore.instance.getHomeResponse()?.data?.brandList?.map { it.name })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, again.requireView().findViewById<TabLayout?>(R.id.a52)?.tabCount)
    }

    /** The titles of the song topics the tab's list shows now. */
    private fun shownTopics(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .filterIsInstance<ExtendSongItemView>().map { it.findViewById<TextView>(R.id.ru).text.toString() }

    /**
     * One brand: the tab shows that brand's song topics as one list, a page of five; scrolled to its
     * end, it loads the next page (the server's sixth topic).
     */
    @Test
    fun oneBrandsSongListLoadsItsNextPageAtItsEnd() {
        AppPlayRoutes.oneBrand(true)
        try {
            val activity = Robolectric.buildActivity(ExtendHostActivity::class.java).setup().get()
            val tab = EbExtendTabFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val list = tab.requireView().findViewById<RecyclerView>(R.id.a0_)
            HomeTests.waitFor { "Morning Songs" in shownTopics(list) }
            assertEquals(null, tab.requireView().findViewById<TabLayout?>(R.id.a52))
            // the header, the fun-record card, a page of five topics and the end row
            assertEquals(8, list.adapter!!.itemCount)
            HomeTests.waitFor {
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                "Weather Songs" in shownTopics(list)
            }
            assertEquals(9, list.adapter!!.itemCount)
        } finally {
            AppPlayRoutes.oneBrand(false)
        }
    }

    @Test
    fun aBrandsTopicsAskedAgainBeforeTheirAnswerStayListed() {
        val model = TopicListViewModel(TopicListState())
        // the brand's topics are asked for twice before the first answer has come
        model.fetchTopicList("brand-1")
        model.fetchTopicList("brand-1")
        val state = { withState(model) { it } }
        HomeTests.waitFor { state().topicListStatus == 2 && state().currentPageIndex == 1 }
        // the second answer, for the same page, comes too
        idleWhileRealTimePasses(1000)
        assertEquals(listOf("Morning Songs", "Animal Songs", "Counting Songs", "Colour Songs", "Bedtime Songs"),
            state().topicListData?.map { it.name })
        assertEquals(2, model.currentPage.get())
    }
}
