package com.selrirex.android.common.ui.overscroll

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selrirex.android.common.ui.widget.bouncy.BouncyHelper

/** Gives a pager the bounce past its first and last page, on the pager's inner list. */
object OverscrollHelper {
    fun setUpOverScroll(viewPager: ViewPager2) {
        (viewPager.getChildAt(0) as? RecyclerView)?.let { BouncyHelper().attachTo(it) }
    }

    fun setupOverScroll(viewPager: ViewPager2) = setUpOverScroll(viewPager)
}
