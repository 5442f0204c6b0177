/*
 * Shows the first recommended newcomer book in an inflated layout: its cover, a combined title, a
 * recommendation text and click handlers that report tracking events and call the supplied
 * callbacks. The first render sets the cover directly. Later renders go through switchBook, which
 * fades a second cover view in over the main one with the new image, copies the image to the main
 * view, then hides the overlay.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.util.DelayActionUtil
import com.selrirex.android.common.ui.widget.book.BookDetailCoverView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

class RecommendOneBookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), RecommendBookRenderer {

    /**
     * Stays false until a book has been rendered once, so only later renders animate the cover
     * change.
     */
    private var hasSet = false

    init {
        View.inflate(context, R.layout.fm, this)
    }

    override fun renderView(
        recommendBooks: List<Pb_Service.NewcomerPicBook>,
        startReadAction: (Pb_Service.NewcomerPicBook) -> Unit,
        switchAction: () -> Unit
    ) {
        // Only the first book is used; an empty list leaves every view as it was.
        recommendBooks.getOrNull(0)?.also { book ->
            findViewById<TextView>(R.id.a87).text = resources.getString(R.string.or)
            if (hasSet) switchBook(book.posterUrlV2) else {
                hasSet = true
                findViewById<BookDetailCoverView>(R.id.df).setBookCover(book.posterUrlV2)
            }
            // A book with cnTitle "X" and title "Y" shows "X | Y"; a null or empty cnTitle shows
            // just "Y".
            if(book.cnTitle.isNullOrEmpty()) findViewById<TextView>(R.id.dn).text = book.title
            else findViewById<TextView>(R.id.dn).text = "${book.cnTitle} | ${book.title}"
            // A recommendation of only whitespace counts as empty and falls back to the string
            // resource.
            if (book.recommendation.trim().isNotEmpty()) {
                findViewById<TextView>(R.id.en).text = book.recommendation
            } else {
                findViewById<TextView>(R.id.en).text = resources.getString(R.string.op)
            }
            // Handlers are attached on each render and capture that call's book. The cover and
            // title report "book_cover_click", the start button reports "start_read".
            this.findViewById<BookDetailCoverView>(R.id.df).throttleClick {
                HomepageTracker.reportLoginRecClick(1, "book_cover_click", book.id)
                startReadAction(book)
            }
            this.findViewById<TextView>(R.id.dn).throttleClick {
                HomepageTracker.reportLoginRecClick(1, "book_cover_click", book.id)
                startReadAction(book)
            }
            this.findViewById<TextView>(R.id.em).throttleClick {
                HomepageTracker.reportLoginRecClick(1, "start_read", book.id)
                startReadAction(book)
            }
            this.findViewById<TextView>(R.id.eo).throttleClick {
                switchAction()
            }
        }
    }

    /**
     * The overlay dc gets the new URL first and fades from 0 to 1 over 200 ms.
     */
    private fun switchBook(url: String) {
        findViewById<BookDetailCoverView>(R.id.dc).setBookCover(url)
        createSequence {
            animate {
                targets =
                    listOf(findViewById<BookDetailCoverView>(R.id.dc))
                alpha(values = floatArrayOf(0f, 1f))
                duration = 200L
                interpolator = PathInterpolator(0f, 0f, 0.58f, 1f)
                onStart = {
                    findViewById<BookDetailCoverView>(R.id.dc).visible()
                }
                // The main cover df receives the same URL under the overlay, and dc is hidden only
                // 200 ms later.
                onEnd = {
                    findViewById<BookDetailCoverView>(R.id.df).setBookCover(url)
                    DelayActionUtil.postDelayAction(context, 200L) {
                        findViewById<BookDetailCoverView>(R.id.dc).invisible()
                    }
                }
            }
        }.start()
    }

    fun updateData() {
        TODO("Not yet implemented")
    }
}
