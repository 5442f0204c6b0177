package com.dallaren.android.eb.series

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.SmartRouter
import com.dallaren.android.eb.R
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home.BookCards
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The book series page: //book_series opens it, the topic's header and its books in rows come from the
 * server; a book opens its detail, and the detail's read status, told by event, marks the book read; a
 * video topic's play button opens the series player; scrolled to its end, the list loads the next page.
 */
class BookSeriesActivityTest : HomeScreenTest() {
    private fun open(topic: String): BookSeriesActivity {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//book_series").withParam("id", topic).open()
        val opened: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookSeriesActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(BookSeriesActivity::class.java, opened).setup().get()
    }

    @Test
    fun theRouteOpensTheTopicWithItsBooks() {
        val activity = open("topic-1")
        val list = activity.findViewById<RecyclerView>(R.id.a0_)
        // The header, then one row of covers for the topic's three books.
        HomeTests.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        BookCards.firstOpensItsDetailAndIsMarkedReadOnTheEvent(list)
    }

    @Test
    fun aShortLastRowsLoneBookIsAsWideAsAFullRowsBook() {
        val list = open("topic-3").findViewById<RecyclerView>(R.id.a0_)
        // a row of three books, then the fourth alone in the first column
        HomeTests.waitFor { BookCards.under(list).size == 4 && BookCards.under(list).all { it.width > 0 } }
        val cards = BookCards.under(list)
        assertEquals(listOf(cards[0].left, cards[0].width), listOf(cards[3].left, cards[3].width))
    }

    @Test
    fun aVideoTopicsPlayButtonOpensTheSeriesPlayer() {
        val play = open("topic-2").findViewById<View>(R.id.playVideo)
        HomeTests.waitFor { play.visibility == View.VISIBLE }
        play.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        HomeTests.waitFor { app.peekNextStartedActivity()?.component?.className == SeriesVideoActivity::class.java.name }
        assertEquals("v_dance_01", app.nextStartedActivity.getStringExtra("videoId"))
    }

    @Test
    fun scrolledToItsEndTheListLoadsTheNextPage() {
        val list = open("topic-2").findViewById<RecyclerView>(R.id.a0_)
        // The header and the rows of the first page's 24 books (of the topic's 25).
        HomeTests.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val firstPage = list.adapter!!.itemCount
        BookCards.dragPastTheEnd(list)
        HomeTests.waitFor { list.adapter!!.itemCount > firstPage }
    }
}
