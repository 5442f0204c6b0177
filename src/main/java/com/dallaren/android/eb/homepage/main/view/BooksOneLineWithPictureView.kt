/*
 * Shows one book-series row with a picture background and an optional tag, passing data, text,
 * images and clicks into child views that are looked up by id on every access. Those children must
 * exist in the inflated layout before any setter runs. The order and blockNum fields reach the
 * series view only through setBooks. That call overwrites both fields from its BookData, so
 * earlier setBlockOrder or setBlockNum values are replaced by it.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.DynamicTagView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.bean.BookData
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick

class BooksOneLineWithPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val bookSeriesWithPicView: BookSeriesWithPicView
        get() = findViewById(R.id.bookSeriesWithPicView)
    private val dynamicTagView: DynamicTagView
        get() = findViewById(R.id.dynamicTagView)
    /**
     * findViewById also checks this view itself, so this can resolve to the same instance when it
     * carries the bookOneLineRoot id.
     */
    private val bookOneLineRoot: BooksOneLineWithPictureView
        get() = findViewById(R.id.bookOneLineRoot)

    private var blockNum: Int = 0
    private var order = 0
    fun setBooks(bookData: BookData) {
        val module = bookData.bookData
        this.order = bookData.blockOrder
        this.blockNum = bookData.blockNum
        // Both fields are updated before the null check, so a BookData whose bookData is null
        // still records order and blockNum but leaves the series view unchanged.
        bookSeriesWithPicView.setBooks(module ?: return, order, blockNum)

    }

    fun setBlockNum(blockNum: Int) {
        this.blockNum = blockNum
    }

    fun setTitle(titleStr: String?) {
        bookSeriesWithPicView.setBookSeriesName(titleStr)
    }

    fun setSubTitle(subTitle: String?) {
        // A null subtitle becomes an empty string, while setTitle passes null straight through.
        bookSeriesWithPicView.setBookSeriesDesc(subTitle ?: "")
    }

    fun setTagInfo(tag: Pb_Service.ModuleTag?) {
        LogDelegator.d("HomePageFragmentV2", "tag $tag")
        // A null tag leaves the tag view as it was, so a tag from an earlier binding stays
        // visible.
        tag?.let {
            dynamicTagView.setTagInfo(tag.name, tag.color)
        }
    }

    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }

    fun setBackground(module: Pb_Service.HomePageModule) {
        //动态背景图，区分平板和非平板
        //首页背景图
        val backgroundUrl = if (ScreenUtil.isPadDevice(context)) {
            module.backgroundImageUrlOfPad
        } else {
            module.phoneBackgroundImageUrl
        }
        //通过isPad区分不同的ip图url
        val ipUrl = if (ScreenUtil.isPadDevice(context)) {
            module.ipImageUrlOfPad
        } else {
            module.ipImageUrlOfPhone
        }

        bookSeriesWithPicView.setBookSeriesBackground(backgroundUrl ?: "")
        bookSeriesWithPicView.setDynamicPic(ipUrl ?: "")
        LogDelegator.d("HomePageFragmentV2", "backgroundUrl $backgroundUrl ipUrl $ipUrl ")
    }

    fun onClick(callback: (() -> Unit)?) {
        // The listener is installed even when callback is null, in which case clicks do nothing.
        bookOneLineRoot.throttleClick {
            callback?.invoke()
        }
    }
}
