/*
 * Shows a titled, horizontally scrolling list built from BookData and passes module visibility
 * changes on to the list's adapter. setFunnyRecordList copies blockOrder and blockNum from the
 * data, clears the previous adapter's fullVisibleItems, and builds a new FunnyRecordAdapter with
 * those values. It then sets up the a1i RecyclerViewBouncy with a horizontal layout manager, the
 * shared pool and a bounce helper. onModuleVisible reaches only the adapter from the latest call.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncy
import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncyHelper
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.adapter.FunnyRecordAdapter
import com.dallaren.android.eb.homepage.main.adapter.HomepageRecycledViewPool
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle

class FunnyRecordListView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var funnyRecordAdapter: FunnyRecordAdapter? = null
    private var blockOrder: Int = 0
    private var blockNum: Int = 0

    fun setFunnyRecordList(bookData: BookData) {
        val query = bookData.bookData
        blockOrder = bookData.blockOrder
        blockNum = bookData.blockNum
        // Clears the outgoing adapter's visible-item tracking before it is dropped, so the adapter
        // being replaced keeps no visible items.
        funnyRecordAdapter?.fullVisibleItems?.clear()
        // When bookData.bookData is null, no adapter is built and the list is given a null
        // adapter, so the list shows nothing.
        funnyRecordAdapter = query?.let { FunnyRecordAdapter(context, it, blockOrder, blockNum) }
        findViewById<RecyclerViewBouncy>(R.id.a1i)!!.run {
            layoutManager = LinearLayoutManager(this@FunnyRecordListView.context, RecyclerView.HORIZONTAL, false)
            recycledViewPool = HomepageRecycledViewPool
            RecyclerViewBouncyHelper().attach(this)
            adapter = funnyRecordAdapter
        }
    }

    fun setTitle(titleStr: String?) {
        findViewById<HomePageItemTitle>(R.id.a9u)!!.run {
            setTitle(titleStr)
        }
    }

    fun setBlockOrder(blockOrder: Int) {
        this.blockOrder = blockOrder
    }

    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    /**
     * Has no effect until setFunnyRecordList has produced an adapter.
     */
    fun onModuleVisible(moduleVisibilityState: Int, block_num: Int) {
        funnyRecordAdapter?.onModuleVisible(moduleVisibilityState, block_num)
    }
}
