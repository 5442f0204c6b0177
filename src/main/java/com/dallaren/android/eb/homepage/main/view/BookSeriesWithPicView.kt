/*
 * Renders a homepage block with a header (title, description, more button), a background image, a
 * decorative picture and one row of book cover cards whose height is fixed to fit that row. The
 * per-column width is computed once from the screen width, the column count and two dimension
 * resources. setBooks and onMeasure both use it, so card width and block height stay in step.
 * setBooks rebuilds the card row on every call and wires each card to open the book detail, then
 * report a click, using the same show id.
 */
package com.dallaren.android.eb.homepage.main.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.widget.book.BookView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick
import kotlin.math.min

class BookSeriesWithPicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One column's width: screen width minus the R.dimen.c inset and (columnCount - 1) gaps of
     * R.dimen.ab, split evenly. Example: width 1080, inset 60, gap 30 and three columns gives
     * (1080 - 60 - 60) / 3 = 320 px. It is stored in a val, so it is computed once per view
     * instance.
     */
    private val bookWidth: Float = (ScreenUtil.screenWidth - context.resources.getDimension(R.dimen.c) -
            ((ScreenUtil.columnCount - 1) * context.resources.getDimension(R.dimen.ab))) / ScreenUtil.columnCount

    init {
        // Attaching to this makes the inflated children part of this layout, which every later
        // findViewById lookup relies on.
        LayoutInflater.from(context).inflate(R.layout.av, this, true)
    }
    
    fun setBooks(books: Pb_Service.HomePageModule, blockOrder: Int, blockNum: Int) {
        // Clearing first makes repeated calls replace the row instead of appending to it.
        findViewById<LinearLayout>(R.id.t4).removeAllViews()
        // Only the first columnCount items get a card. Extra items are dropped, and fewer items
        // leave the row short.
        books.items.forEachIndexed { index, item ->
            if (index < ScreenUtil.columnCount) {
                val picBook = item.picBook
                val bookView = BookView(context).apply {
                    // The fixed width is bookWidth, but the 1f weight lets the LinearLayout share
                    // any leftover width among the cards. There is 6dp of margin on each side.
                    layoutParams = LinearLayout.LayoutParams(bookWidth.toInt(), LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = 6.dpF.toInt()
                        marginEnd = 6.dpF.toInt()
                    }
                    setBookCover(picBook.posterUrl)
                    setLabel(picBook.isTempFree, picBook.isVip)
                    // The handler captures this iteration's index and picBook. It casts context to
                    // Activity, so the view must be built with an Activity context, or a tap
                    // throws ClassCastException.
                    throttleClick {
                        // A missing topic id or name is passed as an empty string, and so is a
                        // null show id. positionIndex is 1-based, and cardNum is min(items.size,
                        // columnCount), so 5 items across 3 columns gives cardNum 3.
                        RouterImageCache.openBookDetail(
                            context as Activity,
                            sourceView = cover,
                            bookId = picBook.id,
                            enterFrom = "home_${books.title}",
                            bookListId = books.topic?.id ?: "",
                            bookListName = books.topic?.name ?: "",
                            requestId = picBook.requestId,
                            enterScene = 2,
                            enterObjId = books.id,
                            bookCover = this,
                            showId = HomepageTracker.getBookCardShowId(
                                "book_with_picture",
                                blockId = books.id,
                                blockTitle = books.title,
                                blockIndex = blockOrder,
                                bookId = picBook.id,
                                bookName = picBook.title,
                                bookListId = books.topic?.id ?: "",
                                bookListName = books.topic?.name ?: "",
                                isVipReadable = picBook.isVip,
                                isFreeLimit = picBook.isTempFree,
                                requestId = picBook.requestId,
                                positionIndex = index + 1,
                                cardNum = min(books.items.size, ScreenUtil.columnCount),
                                blockNum = blockNum
                            ) ?: "",
                            blockId = books.id,
                            blockTitle = books.title,
                            blockOrder = blockOrder
                        )
                        // The report rebuilds the show id with exactly the same arguments as the
                        // navigation call, so both calls carry the same id whenever
                        // getBookCardShowId returns the same value for the same input.
                        HomepageTracker.reportBookCardClick(
                            "book_with_picture",
                            blockId = books.id,
                            blockTitle = books.title,
                            blockIndex = blockOrder,
                            bookId = picBook.id,
                            bookName = picBook.title,
                            bookListId = books.topic?.id ?: "",
                            bookListName = books.topic?.name ?: "",
                            isVipReadable = picBook.isVip,
                            isFreeLimit = picBook.isTempFree,
                            requestId = picBook.requestId,
                            showId = HomepageTracker.getBookCardShowId(
                                "book_with_picture",
                                blockId = books.id,
                                blockTitle = books.title,
                                blockIndex = blockOrder,
                                bookId = picBook.id,
                                bookName = picBook.title,
                                bookListId = books.topic?.id ?: "",
                                bookListName = books.topic?.name ?: "",
                                isVipReadable = picBook.isVip,
                                isFreeLimit = picBook.isTempFree,
                                requestId = picBook.requestId,
                                positionIndex = index + 1,
                                cardNum = min(books.items.size, ScreenUtil.columnCount),
                                blockNum = blockNum
                            ) ?: "",
                            positionIndex = index + 1
                        )
                    }
                }
                findViewById<LinearLayout>(R.id.t4).addView(bookView)
            }
        }
    }
    
    fun setBookSeriesName(name: String?) {
        // A null name leaves the title empty.
        findViewById<TextView>(R.id.a8_).text = name
    }
    
    fun setBookSeriesDesc(desc: String) {
        findViewById<TextView>(R.id.a89).text = desc
    }
    
    /**
     * Even a null onClick installs a tap handler, which then does nothing.
     */
    fun setMoreClickListener(onClick: (() -> Unit)?) {
        findViewById<ImageView>(R.id.qf).throttleClick {
            onClick?.invoke()
        }
    }
    
    fun setBookSeriesBackground(url: String) {
        findViewById<RoundedImageView>(R.id.pf)
            .loadImgFromNetV2(url = url, initWidth = 375.dpF.toInt(), placeHolder = R.drawable.vw)
    }
    
    fun setDynamicPic(url: String) {
        findViewById<RoundedImageView>(R.id.pt)
            .loadImgFromNetV2(url = url, initWidth = 180.dpF.toInt(), placeHolder = R.drawable.rc)
    }
    
    /**
     * The incoming height spec and the width mode are ignored, and both sizes are forced to
     * EXACTLY. Example: bookWidth 320 px at density 3 with scale 1 gives 384.5 + 400 = 784.5,
     * truncated to 784 px.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Fixed height: cover height (1.25 x book width) plus 128dp.
        val height = 128.dpF + bookWidth * 1.25f
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }
}

/** Converts dp to pixels using the UI scale, adding 0.5 for rounding. */
private val Int.dpF: Float
    get() = ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * this) + 0.5f
