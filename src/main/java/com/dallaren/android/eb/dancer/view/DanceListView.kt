/*
 * Shows a two-tab list of FunnyRecordInfo records. The inflated layout holds a RecyclerView
 * (R.id.x3) and a ScrollTitleBar (R.id.xl), whose left and right titles switch the RecyclerView
 * between songAdapter (type 2) and funnyAdapter (type 1). curType and curAdapter change together
 * with the attached adapter, so scroll-driven paging reports the tab on screen. Callers push data
 * through setFunnyRecordInfoList or loadMoreFunnyRecordInfoList, which pick an adapter by type.
 * Record picks, close requests and load-more requests go back out through
 * OnDanceItemClickListener, and an adapter that finds the given record id calls selectTab to
 * switch to that record's tab.
 */
package com.dallaren.android.eb.dancer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.android.common.ui.widget.ScrollTitleBar
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.bytedance.minddance.android.common.extend.hide
import com.bytedance.minddance.android.common.extend.show
import com.dallaren.android.ui.extension.throttleClick

class DanceListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setOnItemClickListener; every callback is skipped while it is null.
     */
    private var onItemClickListener: OnDanceItemClickListener? = null
    /**
     * 2 is the song tab and 1 is the funny tab. This value matches the initial songAdapter and is
     * passed to onPositionChanged.
     */
    private var curType = 2
    /**
     * Both adapters use the same pair of callbacks: record clicks go to the listener, and a
     * matched record id switches tabs through selectTab with that record's type.
     */
    private val funnyAdapter = DanceRecyclerAdapter({
        onItemClickListener?.onRecordSelected(it)
    },{
        selectTab(it)
    })
    private val songAdapter = DanceRecyclerAdapter({
        onItemClickListener?.onRecordSelected(it)
    },{
        selectTab(it)
    })
    /**
     * Holds the adapter attached to the RecyclerView; triggerLoadMoreIfNeeded reads its itemCount.
     */
    private var curAdapter:DanceRecyclerAdapter = songAdapter


    init {
        // Inflates into this FrameLayout, so this lookup and the findViewById calls in later
        // methods search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.dance_cl, this)
        findViewById<ImageView>(R.id.n7)?.throttleClick {
            onItemClickListener?.onClose()
        }

        findViewById<RecyclerView>(R.id.x3)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.x3)?.adapter = songAdapter

        // Load-more requests come from scroll events, not from binding rows.
        findViewById<RecyclerView>(R.id.x3)?.addOnScrollListener(object :
            androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                triggerLoadMoreIfNeeded(dy)
            }
        })

        findViewById<RecyclerView>(R.id.x3)?.isFocusableInTouchMode = false
        findViewById<RecyclerView>(R.id.x3)?.setHasFixedSize(true)

        findViewById<ScrollTitleBar>(R.id.xl).setLeftTitleListener(View.OnClickListener {
            showSongView()
        })
        findViewById<ScrollTitleBar>(R.id.xl).setRightTitleListener(View.OnClickListener {
            showFunnyView()
        })

    }

    /**
     * Any index other than 2 is treated as the funny tab. The title bar is updated first so its
     * highlighted tab matches the adapter that gets attached.
     */
    private fun selectTab(index:Int) {
        if (index == 2) {
            findViewById<ScrollTitleBar>(R.id.xl).changeTab(true)
            showSongView()
        } else {
            findViewById<ScrollTitleBar>(R.id.xl).changeTab(false)
            showFunnyView()
        }
    }

    /**
     * curType and curAdapter must change together with the adapter, so that paging checks and
     * reports the same tab.
     */
    private fun showFunnyView() {
        findViewById<RecyclerView>(R.id.x3)?.adapter = funnyAdapter
        curType = 1
        curAdapter = funnyAdapter
    }

    private fun showSongView() {
        findViewById<RecyclerView>(R.id.x3)?.adapter = songAdapter
        curType = 2
        curAdapter = songAdapter
    }

    /**
     * Only downward scrolls (dy > 0) can ask for more. Example: with 10 song items, a last visible
     * position of 9 gives 9 >= 9, so onPositionChanged(2) fires. An empty adapter fires nothing.
     * The request repeats on each further downward scroll while the end stays visible.
     */
    private fun triggerLoadMoreIfNeeded(dy: Int) {
        if (dy <= 0) {
            return
        }

        val layoutManager = findViewById<RecyclerView>(R.id.x3)?.layoutManager as? LinearLayoutManager
        // Falls back to -1 when there is no layout manager or no visible row. With itemCount > 0
        // this value can never meet the last-item condition.
        val lastCompletelyVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: -1

        if (lastCompletelyVisibleItemPosition >= curAdapter.itemCount - 1 && curAdapter.itemCount > 0) {
            onItemClickListener?.onPositionChanged(curType)
        }
    }



    fun setOnItemClickListener(itemClickListener: OnDanceItemClickListener?) {
        onItemClickListener = itemClickListener
    }


    /**
     * Adds the batch to the adapter chosen by type (2 for songs, anything else for funny) without
     * clearing what is already there.
     */
    fun loadMoreFunnyRecordInfoList(
        funnyRecordInfoList: List<FunnyRecordInfo>?,
        type: Int,
        funnyRecordId: String?
    ) {
        val count = funnyRecordInfoList?.size ?: 0
        if (type == 2) {
            songAdapter.appendRecordInfoList(funnyRecordInfoList, funnyRecordId)
            if (funnyRecordInfoList != null) {
                // Only the song list scrolls after an append. The target position is the size of
                // the new batch, not the new total.
                findViewById<RecyclerView>(R.id.x3).scrollToPosition(funnyRecordInfoList.size)
            }
        } else {
            funnyAdapter.appendRecordInfoList(funnyRecordInfoList, funnyRecordId)
        }

        // R.id.ie is shown only when a non-empty batch went to the tab on screen. A null list
        // hides it. An empty list, or a batch for the other tab, leaves it as it was.
        if (curType == type && count > 0) {
            findViewById<ConstraintLayout>(R.id.ie)?.show()
        } else if (funnyRecordInfoList == null) {
            findViewById<ConstraintLayout>(R.id.ie)?.hide()
        }
    }



    /**
     * Replaces the chosen adapter's contents. If funnyRecordId matches an entry, the adapter calls
     * selectTab synchronously, so curType may already have changed before the visibility check
     * below.
     */
    fun setFunnyRecordInfoList(
        funnyRecordInfoList: List<FunnyRecordInfo>?,
        funnyRecordId: String?,
        type: Int
    ) {
        val count = funnyRecordInfoList?.size ?: 0

        if (type == 2) {
            songAdapter.setRecordInfoList(funnyRecordInfoList, funnyRecordId)
        } else {
            funnyAdapter.setRecordInfoList(funnyRecordInfoList, funnyRecordId)
        }

        if (curType == type && count > 0) {
            findViewById<ConstraintLayout>(R.id.ie)?.show()
        } else if (funnyRecordInfoList == null) {
            findViewById<ConstraintLayout>(R.id.ie)?.hide()
        }
    }
}
