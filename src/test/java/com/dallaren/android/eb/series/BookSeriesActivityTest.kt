package com.dallaren.android.eb.series

import android.content.Intent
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
 * server; a book opens its detail, and the detail's read status, told by event, marks the book read.
 */
class BookSeriesActivityTest : HomeScreenTest() {

    @Test
    fun theRouteOpensTheTopicWithItsBooks() {
        SmartRouter.buildRoute(RuntimeEnvironment.getApplication(), "//book_series").withParam("id", "topic-1").open()
        val opened: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookSeriesActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(BookSeriesActivity::class.java, opened).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.a0_)
        // The header, then one row of covers for the topic's three books.
        HomeTests.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }

        BookCards.firstOpensItsDetailAndIsMarkedReadOnTheEvent(list)
    }
}
