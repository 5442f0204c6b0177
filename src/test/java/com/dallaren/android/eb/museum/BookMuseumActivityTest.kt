package com.dallaren.android.eb.museum

import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.museum.view.FilterOptionLayout
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home.BookCards
import org.junit.Test
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric

/**
 * The book museum: filters from the server, then the first page of books at the user's level; a book
 * opens its detail, and the detail's read status, told by event, marks the book read; a theme picked
 * from the filters lists only its books; scrolled to its end, a filtered list loads its next page.
 */
class BookMuseumActivityTest : HomeScreenTest() {
    @Test
    fun filtersAndTheFirstPageOfBooksShow() {
        val activity = Robolectric.buildActivity(BookMuseumActivity::class.java).setup().get()
        val filters = activity.findViewById<FilterOptionLayout>(R.id.filter_option_layout)
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        HomeTests.waitFor { filters.childCount == 3 && (rows.adapter?.itemCount ?: 0) > 0 }

        BookCards.firstOpensItsDetailAndIsMarkedReadOnTheEvent(rows)
    }

    /** The museum at the stand-in user's level (2), which holds three books. */
    private fun open(): Pair<FilterOptionLayout, RecyclerView> {
        val activity = Robolectric.buildActivity(BookMuseumActivity::class.java).setup().get()
        val filters = activity.findViewById<FilterOptionLayout>(R.id.filter_option_layout)
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        HomeTests.waitFor { filters.childCount == 3 && BookCards.under(rows).size == 3 }
        return filters to rows
    }

    /** The entry at a position of a filter's list: the app's 'all' first, then the server's options. */
    private fun entry(filters: FilterOptionLayout, filter: Int, position: Int): TextView {
        filters.getChildAt(filter).performClick()
        val entries = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.a0_)
        HomeTests.waitFor { entries.findViewHolderForAdapterPosition(position) != null }
        return entries.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.sv)
    }

    @Test
    fun aPickedThemeListsOnlyItsBooks() {
        val (filters, rows) = open()
        // The theme filter: pick 家庭 (family).
        val theme = entry(filters, 1, 2)
        assertEquals("家庭", theme.text.toString())
        theme.performClick()
        HomeTests.waitFor { BookCards.under(rows).size == 1 }
        assertEquals("家庭", filters.getChildAt(1).findViewById<TextView>(R.id.su).text.toString())
    }

    @Test
    fun scrolledToItsEndTheFilteredListLoadsItsNextPage() {
        val (filters, rows) = open()
        // The level filter's 'all levels': the server's 29 books, 24 a page.
        entry(filters, 0, 0).performClick()
        HomeTests.waitFor { BookCards.under(rows).size > 3 }
        val firstPage = rows.adapter!!.itemCount
        BookCards.dragPastTheEnd(rows)
        HomeTests.waitFor { rows.adapter!!.itemCount > firstPage }
    }
}
