/*
 * Hosts a titled, horizontally scrolling book row. The setters configure the title, its right
 * action and its arrow, and setReadingList builds an EverybodyReadingAdapter from a BookData and
 * attaches it to the bouncy RecyclerView with the shared homepage pool. The view inflates nothing
 * itself, so the children it looks up must already be present. hideReadNum must come before
 * setReadingList, since the flag is read only when the adapter is built.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.widget.bouncy.BouncyHelper
import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.adapter.EverybodyReadingAdapter
import com.dallaren.android.eb.homepage.main.adapter.HomepageRecycledViewPool
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle

class EverybodyReadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var everybodyReadingAdapter: EverybodyReadingAdapter? = null

    /**
     * This and order are overwritten by setReadingList from the BookData, so setBlockNum and
     * setBlockOrder only hold until the next list.
     */
    private var blockNum = 0

    private var order = 0

    private var hideNum = false

    fun setTitle(titleStr: String) {
        val title = findViewById<HomePageItemTitle>(R.id.a8v)
        title.setTitle(titleStr)
    }

    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }

    fun setAction(action: (() -> Unit)?) {
        val title = findViewById<HomePageItemTitle>(R.id.a8v)
        title.setRightAction(action)
    }

    fun showArrow(show: Boolean?) {
        // Only true shows the arrow; false and null both hide it.
        if (show == true) {
            findViewById<HomePageItemTitle>(R.id.a8v).findViewById<ImageView>(R.id.ln).setVisible()
        } else {
            findViewById<HomePageItemTitle>(R.id.a8v).findViewById<ImageView>(R.id.ln).setGone()
        }
    }

    fun hideReadNum(hide: Boolean?) {
        // A null flag counts as false.
        hideNum = hide ?: false
    }

    fun setReadingList(bookData: BookData) {
        val readingList = bookData.bookData
        blockNum = bookData.blockNum
        order = bookData.blockOrder
        // The old adapter's tracked visible items and positions are cleared before it is replaced.
        everybodyReadingAdapter?.let {
            it.fullVisibleItems.clear()
            it.visibleItemPositions.clear()
        }
        // A null list returns here, after the clearing above, leaving the previous adapter
        // attached.
        everybodyReadingAdapter = EverybodyReadingAdapter(context, readingList ?: return, order, blockNum,hideNum)
        findViewById<RecyclerViewBouncy>(R.id.a1g).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerViewBouncy>(R.id.a1g).setRecycledViewPool(HomepageRecycledViewPool)
        BouncyHelper().addToRecyclerView(findViewById<RecyclerViewBouncy>(R.id.a1g))
        findViewById<RecyclerViewBouncy>(R.id.a1g).adapter = everybodyReadingAdapter
        // Phones pass 0.7 to setflingXScale; tablets skip the call.
        if (!UiThreadUtils.isTablet(context)) {
            findViewById<RecyclerViewBouncy>(R.id.a1g).setflingXScale(0.7)
        }
    }

    fun onModuleVisible(moduleVisibilityState: Int) {
        // Before any list is set there is no adapter, so the call does nothing.
        everybodyReadingAdapter?.onModuleVisible(moduleVisibilityState)
    }
}
