package com.dallaren.android.eb.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selrirex.android.common.ui.widget.book.BookWithTagView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
        // the mark sits on the cover apart from its level badge
        fun rect(id: Int) = android.graphics.Rect().also { first()!!.findViewById<View>(id).getHitRect(it) }
        val mark = rect(R.id.m9)
        assertTrue(!mark.isEmpty && rect(R.id.df).contains(mark) && !android.graphics.Rect.intersects(mark, rect(R.id.sk)))
    }

    /** Scrolled to its end, the list is dragged on by a finger, as a user reaches for more. */
    fun dragPastTheEnd(list: androidx.recyclerview.widget.RecyclerView) {
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val bottom = at[1] + list.height - 10f
        fun send(action: Int, y: Float) {
            val time = SystemClock.uptimeMillis()
            list.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, bottom)
        for (i in 1..20) {
            send(MotionEvent.ACTION_MOVE, bottom - i * 20f)
        }
        send(MotionEvent.ACTION_UP, bottom - 400f)
    }
}
