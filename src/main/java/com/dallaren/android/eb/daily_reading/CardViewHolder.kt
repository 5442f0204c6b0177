/*
 * Binds one mission to a BookItemView card: it wires a throttled click that reports the cover
 * view, tags the card with its position so the adapter's scroll callback can find it, and sets
 * either focused or edge styling before loading the data.
 */
package com.dallaren.android.eb.daily_reading

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.view.BookItemView
import com.dallaren.android.ui.extension.throttleClick

class CardViewHolder(
    private val bookView: BookItemView,
    private val onItemClick: (DailyReadMission, View) -> Unit
) : RecyclerView.ViewHolder(bookView) {
    fun bind(book: DailyReadMission,position: Int,isCurrent : Boolean) {
        bookView.throttleClick {
            onItemClick(book, bookView.coverView.cover)
        }
        // The adapter's page callback looks cards up by this exact tag format.
        bookView.tag = "card_view_${position}"
        // 设置初始缩放（中心卡片）
        if (isCurrent) {
            bookView.scaleX = 1f
            bookView.scaleY = 1f
            bookView.alpha = 1f
            bookView.shadowView.alpha = 1f
        } else {
            // 边缘卡片（缩小并变暗）
            bookView.scaleX = 0.9f
            bookView.scaleY = 0.9f
            bookView.alpha = 0.8f
            bookView.shadowView.alpha = 0f
        }

        bookView.initData(book)

    }
}
