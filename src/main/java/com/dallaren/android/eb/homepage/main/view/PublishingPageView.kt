/*
 * Hosts a horizontal pager for a publishing module, with three items per page, and reports card
 * show and hide per page. setData creates the PublishingPageAdapter once, then sets its module and
 * blockOrder and refreshes it; later calls reuse the same adapter. The page callback reads module
 * and blockOrder back from that adapter. It reports state 0 for the three items of the new page
 * and state 1 for the old page's items, then stores selectedPage. onModuleVisible uses
 * selectedPage to report the current page again with a state given by the caller.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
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

/**
 * 出版专用页
 */
internal class PublishingPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet ?= null, defStyle: Int = 0
): NestedScrollableHost(context, attrs, defStyle) {

    /**
     * The view is looked up by id on every access, so it works only after the inflate call in
     * init.
     */
    private val publishingPageViewPager: ViewPager2
        get() = findViewById(R.id.publishingPageViewPager)

    companion object {
        private const val TAG = "PublishingPageView"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        inflate(context, R.layout.view_publishing_page, this)

        //给ViewPager2配置右边距
        val pageWidth: Int = if (ScreenUtil.isPad) {
            // Each dp value is scaled by density and by ScaleUtil's scale, then rounded by adding
            // 0.5 and truncating. At density 2 and scale 1, 16dp gives 32.5, which becomes 32 px.
            val pagePadding =
                (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 16) + 0.5f).toInt()
            val interval =
                (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 11) + 0.5f).toInt()
            // Splits the screen into four columns after two side paddings and three gaps. For
            // example, width 1200, padding 32 and gap 22 give (1200 - 64 - 66) / 4 = 267.
            val containerMinWidth =
                (ScreenUtil.screenWidth - pagePadding * 2 - interval * 3) / 4
            // On a pad the right margin is one column plus 30dp; on other devices it is 30dp
            // alone.
            containerMinWidth +
                (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 30) + 0.5f).toInt()
        } else {
            (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 30) + 0.5f).toInt()
        }

        publishingPageViewPager.setMarginRight(pageWidth)
        publishingPageViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 4618).isSupported) return

                LogDelegator.d(TAG, "page selected:$position")

                // These values come from the adapter, so before the first setData they are null
                // and 0 and nothing is reported.
                val module = publishingPageAdapter?.module
                val blockOrder = publishingPageAdapter?.blockOrder ?: 0
                //新页展示埋点
                for (i in 0..2) {
                    // Page p covers item indices 3p to 3p+2, and getOrNull drops slots past the
                    // end. With 7 items, page 2 reports only index 6.
                    val item = module?.items?.getOrNull(position * 3 + i)
                    item?.topic?.let { topic ->
                        HomepageTracker.reportPressCardShow(
                            0,
                            module!!.id,
                            module.title,
                            blockOrder,
                            topic.id,
                            topic.name,
                            position * 3 + i,
                            topic.requestId,
                            blockNum,
                            module.items.size
                        )
                    }

                    //旧页隐藏埋点
                    val item2 = module?.items?.getOrNull(selectedPage * 3 + i)
                    // On the first selection selectedPage is -1, so indices -3 to -1 give null and
                    // no hide is sent. Selecting the same page again also sends no hide.
                    item2?.topic?.let { topic ->
                        if (position != selectedPage) {
                            HomepageTracker.reportPressCardShow(
                                1,
                                module!!.id,
                                module.title,
                                blockOrder,
                                topic.id,
                                topic.name,
                                selectedPage * 3 + i,
                                topic.requestId,
                                blockNum,
                                module.items.size
                            )
                        }
                    }
                }

                // Updated only after both loops, so the hide pass above still sees the previous
                // page.
                selectedPage = position
            }
        })
        OverscrollHelper.setUpOverScroll(publishingPageViewPager)
    }

    /**
     * Set in setData and passed into every card report.
     */
    private var blockNum = 0
    /** 当前选择的指示位置 */
    private var selectedPage = -1

    private val fullVisibleItems = mutableListOf<Pb_Service.ModuleItemTopic>()

    /** 页面适配器 */
    private var publishingPageAdapter: PublishingPageAdapter? = null

    fun setData(
        module: Pb_Service.HomePageModule,
        blockOrder: Int,
        blockNum: Int,
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(module, blockOrder,blockNum), this, changeQuickRedirect, false, 4622).isSupported)
            return
        this.blockNum = blockNum
        var adapter = publishingPageAdapter
        if (adapter == null) {
            // blockNum is given to the adapter only here, so a reused adapter keeps the blockNum
            // from its first construction.
            adapter = PublishingPageAdapter(blockNum)
            publishingPageViewPager.adapter = adapter
            // Keeps two pages built on each side of the current one.
            publishingPageViewPager.offscreenPageLimit = 2
            publishingPageAdapter = adapter
        }
        // Unless the proxy takes over, the new module and blockOrder replace the adapter's values
        // and notifyDataSetChanged rebinds every page.
        if (!PatchProxy.proxy(arrayOf<Any>(module, blockOrder), adapter, PublishingPageAdapter.changeQuickRedirect, false, 4610).isSupported) {
            adapter.module = module
            adapter.blockOrder = blockOrder
            adapter.notifyDataSetChanged()
        }
    }

    // 上报可见性
    fun onModuleVisible(visibilityState: Int) {
        if (PatchProxy.proxy(arrayOf(visibilityState), this, changeQuickRedirect, false, 4620).isSupported) return
        val module = publishingPageAdapter?.module
        val blockOrder = publishingPageAdapter?.blockOrder ?: 0

        // Nothing is reported until a page has been selected at least once.
        if (selectedPage == -1)
            return

        for (i in 0..2) {
            val item = module?.items?.getOrNull(selectedPage * 3 + i)
            item?.topic?.run {
                HomepageTracker.reportPressCardShow(
                    visibilityState,
                    module!!.id,
                    module.title,
                    blockOrder,
                    id,
                    name,
                    selectedPage * 3 + i,
                    requestId,
                    blockNum,
                    module.items.size
                )
            }
        }
    }
}
