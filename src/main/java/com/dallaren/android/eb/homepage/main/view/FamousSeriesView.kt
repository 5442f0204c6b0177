/*
 * Hosts a titled, horizontally scrolling series row. setTitle and setSubTitle write to the title
 * view, and setSeriesList builds a FamousSeriesAdapter from a BookData and attaches it to the
 * bouncy RecyclerView with a horizontal layout manager and the shared homepage pool. The view
 * inflates nothing, so the children it looks up must already be present. onModuleVisible forwards
 * visibility state to the current adapter and does nothing before a list is set.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.selrirex.android.common.ui.widget.bouncy.BouncyHelper
import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.adapter.FamousSeriesAdapter
import com.dallaren.android.eb.homepage.main.adapter.HomepageRecycledViewPool
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle

class FamousSeriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var famousSeriesAdapter: FamousSeriesAdapter? = null
    /**
     * This and order are replaced by setSeriesList from the BookData, so the setters only hold
     * until the next list.
     */
    private var blockNum = 0

    private var order = 0


    fun setTitle(titleStr: String) {
        val title = findViewById<HomePageItemTitle>(R.id.a8w)
        title.setTitle(titleStr)
    }

    fun setSubTitle(title: String){
        val iTitle = findViewById<HomePageItemTitle>(R.id.a8w)
        iTitle.setSubTitle(title)
    }

    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }

    fun setSeriesList(bookData: BookData) {
        val seriesList = bookData.bookData
        order = bookData.blockOrder
        blockNum = bookData.blockNum
        // Clears the old adapter's topic positions first; a null list then returns without
        // replacing that adapter.
        famousSeriesAdapter?.topicPositions?.clear()
        famousSeriesAdapter = FamousSeriesAdapter(context, seriesList ?: return, order, blockNum)
        findViewById<RecyclerViewBouncy>(R.id.a1h).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerViewBouncy>(R.id.a1h).setRecycledViewPool(HomepageRecycledViewPool)
        BouncyHelper().addToRecyclerView(findViewById<RecyclerViewBouncy>(R.id.a1h))
        findViewById<RecyclerViewBouncy>(R.id.a1h).adapter = famousSeriesAdapter
        // Phones pass 0.5 here; tablets skip the call.
        if (!UiThreadUtils.isTablet(context)) {
            findViewById<RecyclerViewBouncy>(R.id.a1h).setflingXScale(0.5)
        }
    }

    fun onModuleVisible(visibilityState: Int) {
        famousSeriesAdapter?.onModuleVisible(visibilityState)
    }
}
