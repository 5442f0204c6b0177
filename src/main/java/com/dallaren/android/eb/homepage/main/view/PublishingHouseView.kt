/*
 * Shows a titled publishing-house section. setPublishingHouse copies blockNum and blockOrder from
 * a BookData bean and passes them, with its bookData, to the PublishingPageView with id yr, and
 * onModuleVisible forwards visibility events to that same view. The title goes to the
 * HomePageItemTitle with id a9k. Neither child is created here, so both must come from this view's
 * own layout.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle

class PublishingHouseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * setPublishingHouse overwrites both fields from its bean and is the only code that reads
     * them.
     */
    private var blockOrder: Int = 0 //区域的顺序
    private var blockNum: Int = 0 //区域所在页面的第几张卡片

    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    fun setPublishingHouse(publishingHouseBean: BookData) {
        if (!PatchProxy.proxy(arrayOf(publishingHouseBean), this, changeQuickRedirect, false, 4571).isSupported) {
            val data = publishingHouseBean.bookData
            blockNum = publishingHouseBean.blockNum
            blockOrder = publishingHouseBean.blockOrder
            // When bookData is null, this returns after the fields have already changed, and the
            // page view keeps its earlier data.
            findViewById<PublishingPageView>(R.id.yr).setData(data ?: return, blockOrder, blockNum)
        }
    }

    fun setTitle(title: String) {
        if (!PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 4572).isSupported) {
            findViewById<HomePageItemTitle>(R.id.a9k).setTitle(title)
        }
    }

    fun setBlockOrder(order: Int) {
        blockOrder = order
    }

    fun onModuleVisible(event: Int) {
        if (!PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 4573).isSupported) {
            findViewById<PublishingPageView>(R.id.yr).onModuleVisible(event)
        }
    }
}
