/*
 * Holds one ReadingSeriesItemView as a RecyclerView row, exposed as a JVM field so binding code
 * can reach it directly.
 */
package com.dallaren.android.eb.homepage.main.view

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ReadingSeriesPageViewHolder (rootView: ReadingSeriesItemView) :
    RecyclerView.ViewHolder(rootView) {
    companion object{
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null
    }
    @JvmField
    val seriesItemView: ReadingSeriesItemView = rootView
}
