package com.dallaren.android.eb.home

import android.view.View
import android.view.ViewGroup
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrirex.android.common.ui.widget.book.BookWithTagView
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the book lists' tests share: their book cards. */
object BookCards {
    /** The book cards under a view, in order. */
    fun under(view: View): List<BookWithTagView> = when (view) {
        is BookWithTagView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { under(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The list's first card opens its book's detail; the detail, telling by event that the book was
     * read (status 3), has the list mark the card read.
     */
    fun firstOpensItsDetailAndIsMarkedReadOnTheEvent(list: View) {
        val first = { under(list).firstOrNull() }
        HomeTests.waitFor { first() != null }
        val readMark = { first()!!.findViewById<View>(R.id.m9).visibility }
        assertEquals(View.INVISIBLE, readMark())
        first()!!.performClick()
        val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component?.className)

        LiveEventBus.get<Any>("EVENT_UPDATE_READ_STATUS").post(Pair(detail.getStringExtra("book_id")!!, 3))
        HomeTests.waitFor { readMark() == View.VISIBLE }
    }
}
