/*
 * Wraps a titled section around one ReadingSeriesPageView and forwards the module, block number
 * and block order to it. setModule must come before setReadingData, since the module is handed to
 * the pager only at that moment. Block number and order are instead taken from the data object,
 * replacing whatever setBlockNum or setBlockOrder stored. Visibility changes go straight to the
 * pager for tracking.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.bean.ReadingSeriesData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.logic.proto.Pb_Service

class ReadingSeriesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet ?=null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    private var module: Pb_Service.HomePageModule? = null
    private var block_num: Int = 0
    private var blockOrder: Int = 0

    fun setTitle(titleStr: String) {
        if (PatchProxy.proxy(arrayOf<Any>(titleStr), this, changeQuickRedirect, false, 4658).isSupported) {
            return
        }
        findViewById<HomePageItemTitle>(R.id.a9q).setTitle(titleStr)
    }

    fun setBlockNum(block_num: Int) {
        this.block_num = block_num
    }

    fun setReadingData(readingSeriesData: ReadingSeriesData){
        if (PatchProxy.proxy(arrayOf<Any>(readingSeriesData), this, changeQuickRedirect, false, 4656).isSupported) {
            return
        }
        // A later setBlockNum or setBlockOrder call changes only these fields, not the pager,
        // until setReadingData runs again.
        block_num = readingSeriesData.blockNum
        blockOrder = readingSeriesData.blockOrder
        // A null list reaches the pager as empty, so the next non-empty list there gets a full
        // refresh rather than a diff.
        findViewById<ReadingSeriesPageView>(R.id.zt)
            .setReadingData(readingSeriesData.readingSeriesData.orEmpty(), module, blockOrder, block_num)
    }

    fun setBlockOrder(order: Int) {
        this.blockOrder = order
    }

    fun setModule(module: Pb_Service.HomePageModule?) {
        this.module = module
    }

    fun onModuleVisible(visibilityState: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(visibilityState), this, changeQuickRedirect, false, 4659).isSupported) {
            return
        }
        findViewById<ReadingSeriesPageView>(R.id.zt).onModuleVisible(visibilityState)
    }
}
