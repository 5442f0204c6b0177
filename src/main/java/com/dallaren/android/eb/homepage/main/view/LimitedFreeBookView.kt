/*
 * Shows a titled horizontal row of limited-free books. setBookList builds a LimitedFreeBookAdapter
 * from a BookData bean and installs it on the RecyclerViewBouncy with id a1j, together with a
 * horizontal LinearLayoutManager, the shared HomepageRecycledViewPool and a BouncyHelper. setTitle
 * and setTip send text to the HomePageItemTitle with id a97. setVip and onModuleVisible forward to
 * the adapter from the last completed setBookList and do nothing before one exists. This view
 * inflates nothing itself, so both children must already be in its own tree.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.ui.UiThreadUtils
import com.selrirex.android.common.ui.widget.bouncy.BouncyHelper
import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.homepage.main.adapter.HomepageRecycledViewPool
import com.dallaren.android.eb.homepage.main.adapter.LimitedFreeBookAdapter
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle

class LimitedFreeBookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only setBookList reads these two fields, when it builds the adapter, and it first overwrites
     * both from its bean, so values given to setBlockOrder or setBlockNum never reach the adapter.
     */
    private var order: Int = 0 //区域的顺序
    private var blockNum: Int = 0 //区域所在页面的第几张卡片
    private var limitedFreeBookAdapter: LimitedFreeBookAdapter? = null
    fun setTitle(title: String?) {
        // The body runs only when PatchProxy.proxy reports isSupported false; otherwise the call
        // returns without touching the title.
        if (!PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 4523).isSupported) {
            findViewById<HomePageItemTitle>(R.id.a97).setTitle(title)
        }
    }

    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    fun setTip(tip: String?) {
        if (!PatchProxy.proxy(arrayOf(tip), this, changeQuickRedirect, false, 4527).isSupported) {
            findViewById<HomePageItemTitle>(R.id.a97).setTip(tip)
        }
    }

    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }

    fun setBookList(blockDataBean: BookData) {
        if (!PatchProxy.proxy(arrayOf(blockDataBean), this, changeQuickRedirect, false, 4526).isSupported) {
            val bookList = blockDataBean.bookData
            this.blockNum = blockDataBean.blockNum
            this.order = blockDataBean.blockOrder
            // Forget the items the previous adapter reported as fully visible
            limitedFreeBookAdapter?.let { adapter ->
                if (!PatchProxy.proxy(arrayOf<Any?>(), adapter, LimitedFreeBookAdapter.changeQuickRedirect, false, 3619).isSupported) {
                    adapter.fullVisibleItems.clear()
                }
            }
            // Each call builds a new adapter. If bookData is null, the return exits here and
            // leaves the earlier adapter attached, with its visible-item set already cleared.
            limitedFreeBookAdapter = LimitedFreeBookAdapter(context, bookList ?: return, order, blockNum)
            // The VIP flag comes from the current user's vipLevel at bind time, and setVip can
            // change it later on the same adapter.
            limitedFreeBookAdapter?.setIsVip(UserManagerDelegator.getUserInfo()?.vipLevel != 0)
            findViewById<RecyclerViewBouncy>(R.id.a1j).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerViewBouncy>(R.id.a1j).setRecycledViewPool(HomepageRecycledViewPool)
            BouncyHelper().attachTo(findViewById<RecyclerViewBouncy>(R.id.a1j))
            findViewById<RecyclerViewBouncy>(R.id.a1j).adapter = limitedFreeBookAdapter
            // On phones, setflingXScale(0.7) scales the row's horizontal fling; tablets keep the
            // default.
            if (!UiThreadUtils.isTablet(context)) {
                findViewById<RecyclerViewBouncy>(R.id.a1j).setflingXScale(0.7)
            }
        }
    }


    fun setVip(isVip: Boolean) {
        if (!PatchProxy.proxy(arrayOf(isVip), this, changeQuickRedirect, false, 4522).isSupported) {
            limitedFreeBookAdapter?.setIsVip(isVip)
        }
    }

    fun onModuleVisible(event: Int) {
        if (!PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 4524).isSupported) {
            limitedFreeBookAdapter?.onModuleVisible(event)
        }
    }
}
