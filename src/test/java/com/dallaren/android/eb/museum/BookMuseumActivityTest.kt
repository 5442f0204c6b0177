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
 * from the filters lists only its books.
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

    @Test
    fun aPickedThemeListsOnlyItsBooks() {
        val activity = Robolectric.buildActivity(BookMuseumActivity::class.java).setup().get()
        val filters = activity.findViewById<FilterOptionLayout>(R.id.filter_option_layout)
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The stand-in user's level (2) holds three books.
        HomeTests.waitFor { filters.childCount == 3 && BookCards.under(rows).size == 3 }

        // The theme filter: the app's 'all themes', then the server's themes; pick 家庭 (family).
        filters.getChildAt(1).performClick()
        val themes = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.a0_)
        HomeTests.waitFor { themes.findViewHolderForAdapterPosition(3) != null }
        val theme = themes.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.sv)
        assertEquals("家庭", theme.text.toString())
        theme.performClick()
        HomeTests.waitFor { BookCards.under(rows).size == 1 }
        assertEquals("家庭", filters.getChildAt(1).findViewById<TextView>(R.id.su).text.toString())
    }
}
