/*
 * Shows a titled grid of books, where setters only store state and renderView builds the list from
 * it. setModule and setBooks must both be called before renderView, or it returns without touching
 * the list. Title text, right icon and actions go straight to HomePageItemTitle. The order and
 * blockNum values are stored here, but nothing in this class reads them.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.adapter.BookTwoLinesAdapter
import com.dallaren.android.eb.homepage.main.adapter.GridSpacingItemDecoration
import com.dallaren.android.eb.homepage.main.adapter.HomepageRecycledViewPool
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick

class BooksTwoLinesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val title: HomePageItemTitle
        get() = findViewById(R.id.title)
    private val rvListBooks: RecyclerView
        get() = findViewById(R.id.rvListBooks)

    private var bookTwoLinesAdapter: BookTwoLinesAdapter? = null
    private var bookListData: BookListData? = null
    private var module: Pb_Service.HomePageModule? = null
    private var order: Int = 0
    private var blockNum = 0
    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    fun setBooks(bookListData: BookListData) {
        this.bookListData = bookListData
    }

    fun onTitleClick(callback: (() -> Unit)?) {
        title.throttleClick {
            callback?.invoke()
        }
    }

    fun setTitle(titleStr: String?) {
        title.setTitle(titleStr)
    }

    fun setSubTitle(subTitleStr: String?) {
        title.setSubTitle(subTitleStr)
    }

    fun setRightIcon(resId: Int) {
        LogDelegator.d("HomePageChildFragment", "setRightIcon $resId")
        title.setRightIcon(resId)
    }

    /**
     * Uses the default title arrow drawable as the right icon.
     */
    fun setRightIcon() {
        setRightIcon(R.drawable.home_item_title_right_icon)
    }

    fun setChangeAction(changeAction: (() -> Unit)?) {
        title.setRightAction(changeAction)
    }

    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }

    fun setModule(module: Pb_Service.HomePageModule) {
        this.module = module
    }

    /**
     * Each call builds a new adapter and GridLayoutManager from the stored module and list data.
     * Call it again after changing either one to show the change.
     */
    fun renderView() {
        val module = this.module ?: return
        val bookListData = this.bookListData ?: return

        bookTwoLinesAdapter = BookTwoLinesAdapter(context, module, bookListData)
        rvListBooks.layoutManager = GridLayoutManager(context, ScreenUtil.columnCount)
        // The spacing decoration is added only when none is present, so repeated renders don't
        // stack extra gaps. It keeps the column count read at its first add, even if
        // ScreenUtil.columnCount later differs from the new layout manager's.
        if (rvListBooks.itemDecorationCount == 0) {
            // Worked number: scale 1.0 at density 2.0 gives 1.0 * (2.0 * 12) + 0.5 = 24.5, which
            // truncates to 24 px. The 0.5 rounds to the nearest pixel.
            rvListBooks.addItemDecoration(
                GridSpacingItemDecoration(
                    ScreenUtil.columnCount,
                    // 12dp, scaled and converted to pixels
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 12) + 0.5f).toInt(),
                    false
                )
            )
        }
        // A shared pool lets every RecyclerView using it reuse recycled item views of matching
        // view types.
        rvListBooks.setRecycledViewPool(HomepageRecycledViewPool)
        rvListBooks.adapter = bookTwoLinesAdapter

    }
}
