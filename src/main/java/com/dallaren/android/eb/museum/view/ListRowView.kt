/*
 * Lays out one row of picture books as equal-weight cells inside the R.id.d6 LinearLayout, with a
 * BookWithTagView for each book and an empty LinearLayout for each unused column. setBookListData
 * rebuilds the row and hands each book to setBookData, which either hides the cell or fills it and
 * ties its click to the callback stored by setClickCallback. setBookListData, setBookData and the
 * click handler each first ask PatchProxy with a numeric id, and they skip their body when the
 * proxy reports support.
 */
package com.dallaren.android.eb.museum.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setInvisible
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookWithTagView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service

class ListRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Null until setClickCallback runs; clicks that arrive while it is null do nothing.
     */
    private var callback: ((Pb_Service.PicBookSimple, View, Int) -> Unit)? = null

    /**
     * Builds one cell per column from ScreenUtil.columnCount. Books past that count are
     * dropped, and missing ones are filled with empty LinearLayouts so the equal weights keep cell
     * widths fixed. For example, 4 columns and 2 books give 2 book cells plus 2 blank ones, each a
     * quarter of the width.
     */
    fun setBookListData(list: List<Pb_Service.PicBookSimple>) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 8024).isSupported) {
            return
        }
        val count = ScreenUtil.columnCount
        // Clearing first makes each call rebuild the row instead of appending to the cells from an
        // earlier call.
        findViewById<LinearLayout>(R.id.d6).removeAllViews()
        for (i in 0 until count) {
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams.weight = 1f
            // This is 6 dp scaled by ScaleUtil and rounded to whole pixels: density 2.75 and scale
            // 1 give 16.5 + 0.5 = 17 px on each side.
            layoutParams.marginStart = (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 6) + 0.5f).toInt()
            layoutParams.marginEnd = (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 6) + 0.5f).toInt()
            if (list.size > i) {
                // A new view is created for every book on every call, so no cell state carries
                // over between calls.
                val bookWithTagView = BookWithTagView(context)
                // Passing i lets the click callback report the book's column position within the
                // row.
                setBookData(list[i], bookWithTagView, i)
                findViewById<LinearLayout>(R.id.d6).addView(bookWithTagView, layoutParams)
            } else {
                findViewById<LinearLayout>(R.id.d6).addView(LinearLayout(context), layoutParams)
            }
        }
    }

    /**
     * 添加点击书本时的响应事件
     * @param func (book: PicBookSimple, clickedView: View, index: Int) -> Unit
     */
    fun setClickCallback(func: ((Pb_Service.PicBookSimple, View, Int) -> Unit)) {
        this.callback = func
    }

    private fun setBookData(
        bookSimple: Pb_Service.PicBookSimple?, layout: BookWithTagView, index: Int
    ) {
        if (PatchProxy.proxy(
                arrayOf(bookSimple, layout, index), this, changeQuickRedirect, false, 8025
            ).isSupported
        ) return
        // A null book hides the cell instead of filling it.
        if (bookSimple == null) {
            layout.setInvisible()
        } else {
            layout.setBookData(
                bookSimple.posterUrlV2,
                bookSimple.level,
                bookSimple.type,
                bookSimple.isVip,
                studyStatus = bookSimple.studyStatus,
                isTempFree = bookSimple.isTempFree,
            ) { clickedView ->
                if (!PatchProxy.proxy(arrayOf(clickedView), this, changeQuickRedirect, false, 8021).isSupported) {
                    // callback is read when the click happens, so a callback set after the row was
                    // built still applies.
                    callback?.invoke(bookSimple, clickedView, index)
                }
            }
        }
    }

    companion object {
        const val TAG = "ListRowView"

        /**
         * Starts as null and is passed to each PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
