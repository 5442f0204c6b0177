/*
 * Supplies ViewPager2 with one BookItemView card per DailyReadMission and animates the cards as
 * pages are swiped. Each holder's bind tags its card with its position, and the page change
 * callback registered at construction looks cards up by that tag to scale and fade the current and
 * next card in step with the scroll offset. Selecting a page updates currentPosition, which bind
 * uses to give the focused card full size. The first card that reports its maximum size also fixes
 * coverRect, the on-screen bounds of its cover.
 */
package com.dallaren.android.eb.daily_reading

import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.view.BookItemView
import com.dallaren.android.log.LogDelegator

class CardViewAdapter(
    var viewPager: ViewPager2,
    private val onItemClick: (DailyReadMission, View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When null, getItemCount reports zero pages and bind does nothing.
     */
    var books: ArrayList<DailyReadMission>? = null

    // 当前选中页的位置
    var currentPosition = 0

    /**
     * Window-coordinate bounds of a cover, taken from the first card to report its size and kept
     * unchanged afterwards.
     */
    var coverRect: RectF? = null
    /**
     * Finds a card only if it is attached under the pager and carries the tag that
     * CardViewHolder.bind gave it; otherwise returns null and the scroll styling for that position
     * is skipped.
     */
    private fun findCardView(position: Int): BookItemView? {
        return viewPager.findViewWithTag("card_view_${position}") as BookItemView?
    }
    init {
        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogDelegator.d("CardViewAdapter", "onPageScrolled")
                // 当前卡片：随滑动偏移缩小并变暗
                val currentCardView = findCardView(position)
                currentCardView?.apply {
                    // Offset 0.5 gives scale 1 - 0.5 × 0.1 = 0.95 and alpha 0.9, moving from full
                    // size toward the 0.9 scale and 0.8 alpha of an edge card.
                    val scaleFactor = (1 - positionOffset * (1 - 0.9f))
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                    alpha = 1 - positionOffset * (1 - 0.8f)
                    shadowView.alpha = 1 - positionOffset
                }


                // 下一张卡片：随滑动偏移放大并变亮
                val nextCardView = findCardView(position + 1)
                nextCardView?.apply {
                    // Mirrors the current card: at offset 0.5 the next card is also at scale 0.95,
                    // alpha 0.9 and shadow 0.5, and it reaches full styling at offset 1.
                    val scaleFactor = (0.9f + positionOffset * (1 - 0.9f))
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                    alpha = 0.8f + positionOffset * (1 - 0.8f)
                    shadowView.alpha = positionOffset
                }
            }
        })
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder as CardViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        bindWithPayloads(holder as CardViewHolder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createCardViewHolder(parent, viewType)

    override fun getItemCount(): Int = books?.size ?: 0

    fun createCardViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        LogDelegator.d("CardViewAdapter", "onCreateViewHolder viewType")
        val bookView = BookItemView(parent.context).apply {
            this.setMaxSizeGotListener { coverView ->
                if (coverRect == null) {
                    val location = IntArray(2)
                    coverView.getLocationInWindow(location)
                    LogDelegator.d("CardViewAdapter", "onBindViewHolder: ${location[0]}, ${location[1]}")
                    LogDelegator.d("CardViewAdapter", "CoverWidth: ${coverView.width}")
                    coverRect = RectF(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        location[0] + coverView.width * coverView.scaleX,
                        location[1] + coverView.height * coverView.scaleY
                    )
                }
            }
        }

        return CardViewHolder(bookView) { book, view ->
            onItemClick(book, view)
        }
    }

    fun bind(holder: CardViewHolder,position: Int) {
        LogDelegator.d("CardViewAdapter", "onBindViewHolder holder=${holder.itemView.tag}, position=$position")
        // The selected position gets full-size styling; every other card starts shrunk and dimmed.
        books?.get(position)?.let { holder.bind(it, position, position == this.currentPosition) }
    }

    fun bindWithPayloads(holder: CardViewHolder, position: Int, payloads: List<Any>) {
        LogDelegator.d("CardViewAdapter", "onBindViewHolder payloads=$payloads")
        if (payloads.isEmpty()) {
            bind(holder, position)
        } else {
            val newItem = (payloads[0] as Bundle).get("newItem") as DailyReadMission?
            newItem?.let { holder.bind(it, position, position == this.currentPosition) }
        }
    }

    companion object
}
