/*
 * Renders one recommended picture book as a card and starts reading it on tap. The init block
 * inflates the layout and adds press feedback that scales the whole card. renderView fills the
 * poster, title, recommendation and tags, then wires a click that reports the tap and passes the
 * book to the caller's callback.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selrirex.android.common.ui.widget.AutoGaussImageView
import com.selrirex.android.common.ui.widget.TagContainer
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.ui.extension.throttleClick

/**
 * 新用户首页下发的新绘本，点击后开始阅读
 */
class RecommendBookItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Pressed cards shrink to 96% of their size over DURATION milliseconds.
         */
        private const val SCALE = 0.96f
        private const val DURATION = 200L
    }

    init {
        inflate(context, R.layout.fl, this)
        findViewById<ConstraintLayout>(R.id.a00).setOnTouchListener(object :
            OnTouchListener {
            // animate() here belongs to the outer card view, so the whole card scales, not only
            // the touched child.
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        animate()
                            .scaleX(SCALE)
                            .scaleY(SCALE)
                            .setDuration(DURATION)
                            .start()
                    }
                    // CANCEL also restores the scale, so a touch taken over by a scrolling parent
                    // does not leave the card shrunk.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(DURATION)
                            .start()
                    }
                }
                // The event goes on to this card's own onTouchEvent, and that result is returned
                // as whether the touch was consumed.
                return onTouchEvent(event)
            }

        })
    }

    fun renderView(
        picBook: Pb_Service.NewcomerPicBook,
        startReadAction: ((picBook: Pb_Service.NewcomerPicBook) -> Unit),
        background: Int
    ) {
        findViewById<ConstraintLayout>(R.id.a00).background = resources.getDrawable(background)

        findViewById<AutoGaussImageView>(R.id.d8).loadImageFromNetV2(picBook.posterUrlV2)
        val cnName = picBook.cnTitle
        // With cnTitle "A" and title "B" the text is "A | B". A null or empty cnTitle shows "B"
        // alone.
        if (cnName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.dn).text = picBook.title
        } else {
            findViewById<TextView>(R.id.dn).text = "$cnName | ${picBook.title}"
        }
        findViewById<TextView>(R.id.dg).text = picBook.recommendation

        // Old tags are cleared first, so rendering a new book never keeps the previous book's
        // tags.
        findViewById<TagContainer>(R.id.a55).clearTags()
        val tags = picBook.tags
        if (!tags.isNullOrEmpty()) {
            // Only the first two tags are shown. With 5 tags this is subList(0, 2), and with 1 tag
            // it is subList(0, 1).
            findViewById<TagContainer>(R.id.a55).addTags(tags.subList(0, 2.coerceAtMost(tags.size)))
        }

        // The click is reported with recNum 3 before the callback runs.
        findViewById<ConstraintLayout>(R.id.a00).throttleClick {
            //上报封面点击后开始阅读该绘本
            HomepageTracker.reportLoginRecClick(
                recNum = 3,
                buttonName = "book_cover_click",
                bookId = picBook.id
            )
            startReadAction.invoke(picBook)
        }
    }
}
