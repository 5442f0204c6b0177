/*
 * Shows a horizontal ViewPager2 of reading-series cards and reports card impressions to
 * HomepageTracker. setReadingData creates the adapter on first use and then swaps in each new
 * list, with a full refresh when the adapter was empty or a DiffUtil diff otherwise. It also
 * stores the module and block order that tracking reads back. The page-change callback and
 * onModuleVisible both report against selectedPage, which only the callback updates.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.overscroll.OverscrollHelper
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.setMarginRight

class ReadingSeriesPageView @JvmOverloads constructor(
   context: Context, attrs: AttributeSet ?= null, defStyleAttr: Int = 0
): NestedScrollableHost(context, attrs, defStyleAttr) {
    companion object{
        private const val TAG = "ReadingSeriesPageView"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    private var readingSeriesPageAdapter: ReadingSeriesPageAdapter? = null
    /**
     * Starts at -1, so on the first selection getOrNull finds no previous card, and
     * onModuleVisible reports nothing until a page has been selected.
     */
    private var selectedPage = -1
    private var block_num = 0
    private var cardNum = 0
    private object NoOpPageTransformer: ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
        }
    }

    init {
        inflate(context, R.layout.iq, this)
        // Converts 30 dp to pixels scaled by ScaleUtil, rounding to nearest by adding 0.5 before
        // truncating; with density 2 and scale 1 this gives 60.
        val scale =  AppConfigDelegate.context.resources.displayMetrics.density.let {
            (ScaleUtil.getScale() * it.times(30) + 0.5f).toInt()
        }
        // On pads the right margin also reserves one card's width. With density 2, scale 1 and a
        // 1600 px screen, the margins are 32 and 22, the four cards share 1600 - 64 - 66 = 1470,
        // each card gets 367, and the right margin becomes 427.
        val rightMargin = if (ScreenUtil.isPad) {
            val density =  AppConfigDelegate.context.resources.displayMetrics.density
            val cardMarginRight = (ScaleUtil.getScale() * density.times(16) + 0.5f).toInt()
            val cardMarginInner = (ScaleUtil.getScale() * density.times(11) + 0.5f).toInt()
            val cardTotalWidth = ScreenUtil.screenWidth - cardMarginRight * 2 - cardMarginInner * 3
            val perCardWidth = cardTotalWidth / 4
            perCardWidth + scale
        }else {
            scale
        }
        findViewById<ViewPager2>(R.id.zu).setMarginRight(rightMargin)
        findViewById<ViewPager2>(R.id.zu).setPageTransformer(NoOpPageTransformer)
        findViewById<ViewPager2>(R.id.zu).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogDelegator.d(TAG, "selected page:$position")
                val module = readingSeriesPageAdapter?.module
                val blockOrder = readingSeriesPageAdapter?.blockOrder ?: 0
                // Read before selectedPage is overwritten at the end of the callback, so it still
                // names the card being left.
                val selectedModuleItem = readingSeriesPageAdapter?.moduleItems?.getOrNull(selectedPage)?.topic
                val currentModuleItem = readingSeriesPageAdapter?.moduleItems?.getOrNull(position)?.topic
                // Reports the newly shown card (0) and the previously selected one (1)
                if (currentModuleItem != null){
                    HomepageTracker.reportOnReadingCardShow(0, currentModuleItem.id, currentModuleItem.name,
                        currentModuleItem.picBookCount, currentModuleItem.readCount, module?.id
                            ?: "", module?.title ?: "", blockOrder, currentModuleItem.requestId, position + 1,block_num,cardNum)
                }
                // Skipped when the same page is selected again, so one card is not reported under
                // both 0 and 1.
                if (selectedModuleItem != null && selectedPage != position) {
                    HomepageTracker.reportOnReadingCardShow(
                        1, selectedModuleItem.id, selectedModuleItem.name,
                        selectedModuleItem.picBookCount, selectedModuleItem.readCount,
                        module?.id ?: "", module?.title ?: "", blockOrder,
                        selectedModuleItem.requestId, selectedPage + 1,block_num,cardNum
                    )
                }
                selectedPage = position
            }
        })
        OverscrollHelper.setupOverScroll(findViewById<ViewPager2>(R.id.zu))
    }

    fun setReadingData(readingData: List<Pb_Service.ModuleItem>,
                       module: Pb_Service.HomePageModule?,
                       blockOrder: Int,
                       block_num: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(readingData, module, blockOrder, block_num), this, changeQuickRedirect, false, 4654).isSupported) {
            return
        }
        this.block_num = block_num
        this.cardNum = readingData.size
        val pageView =  findViewById<ViewPager2>(R.id.zu)
        // The adapter and its offscreen limit are set up only once, and later calls reuse them;
        // the block_num given to the constructor is the one from the first call.
        if (readingSeriesPageAdapter == null) {
            readingSeriesPageAdapter = ReadingSeriesPageAdapter(block_num)
            pageView.adapter = readingSeriesPageAdapter
            pageView.offscreenPageLimit = 2
        }
        val firstTopic = readingSeriesPageAdapter?.moduleItems?.getOrNull(0)?.topic

        // When the current list is non-empty and the new list starts with a different topic, the
        // pager jumps back to page 0 without animation after 400 ms; the runnable checks again
        // that the list is non-empty.
        if (firstTopic != readingData.getOrNull(0)?.topic && (readingSeriesPageAdapter?.moduleItems?.size
                ?: 0) > 0) {
            postDelayed(object : Runnable {
                override fun run() {
                    val size = readingSeriesPageAdapter?.moduleItems?.size ?: 0
                    if (size > 0) {
                        findViewById<ViewPager2>(R.id.zu)?.setCurrentItem(0, false)
                    }
                }
            }, 400L)
        }

        readingSeriesPageAdapter?.let { adapter ->
            val oldItems = adapter.moduleItems
            // A first or previously empty list gets a full refresh; otherwise
            // ReadingSeriesDiffCallback compares the old and new lists and DiffUtil sends per-item
            // insert, remove, move and change notifications.
            if (oldItems.isNullOrEmpty()) {
                adapter.moduleItems = readingData
                adapter.notifyDataSetChanged()
            } else {
                DiffUtil.calculateDiff(ReadingSeriesDiffCallback(oldItems, readingData)).dispatchUpdatesTo(adapter)
                adapter.moduleItems = readingData
            }
            // The module and block order are stored on the adapter, where the page-change callback
            // and onModuleVisible read them when reporting.
            adapter.module = module
            adapter.blockOrder = blockOrder
        }
    }

    /**
     * Reports the currently selected card with the caller's visibility state and a fixed title
     * literal; nothing is sent when no card exists at selectedPage.
     */
    fun onModuleVisible(visibilityState: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(visibilityState), this, changeQuickRedirect, false, 4652).isSupported) {
            return
        }
        val topic = readingSeriesPageAdapter?.moduleItems?.getOrNull(selectedPage)?.topic
        if (topic != null) {
            HomepageTracker.reportOnReadingCardShow(
                visibilityState, topic.id, topic.name,
                topic.picBookCount, topic.readCount,
                readingSeriesPageAdapter?.module?.id ?: "",
                "在读系列", readingSeriesPageAdapter?.blockOrder ?: 0,
                topic.requestId, selectedPage + 1,block_num,cardNum)
        }
    }
}
