package com.dallaren.android.eb.museum

import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.museum.view.FilterOptionLayout
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home.BookCards
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The book museum: filters from the server, then the first page of books at the user's level; a book
 * opens its detail, and the detail's read status, told by event, marks the book read.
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
}
