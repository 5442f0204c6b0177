/*
 * Tracks the ViewPager2 scroll position through page-change callbacks so an over-scroll decorator
 * can ask whether the pager rests exactly on its first or last page. The constructor registers the
 * callback and seeds the current page. onPageScrolled then keeps the page index and fractional
 * offset current, and the two edge checks read them.
 */
package com.selrirex.android.common.ui.overscroll.adapters

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ViewPagerOverScrollDecorAdapter(
    viewPager: ViewPager2
) : ViewPager2.OnPageChangeCallback(), OverScrollDecorAdapter {

    private val viewPager = viewPager
    private var currentPage: Int
    private var pageOffset: Float

    init {
        viewPager.registerOnPageChangeCallback(this)
        currentPage = viewPager.currentItem
        pageOffset = 0f
    }

    /**
     * View的实例
     */
    override fun getView(): View {
        return viewPager.getChildAt(0)
    }

    override fun isInAbsoluteStart(): Boolean {
        return currentPage == 0 && pageOffset == 0f
    }

    override fun isInAbsoluteEnd(): Boolean {
        // With no adapter the count falls back to 0, so the last index becomes -1.
        return currentPage == (viewPager.adapter?.itemCount ?: 0) - 1 && pageOffset == 0f
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
