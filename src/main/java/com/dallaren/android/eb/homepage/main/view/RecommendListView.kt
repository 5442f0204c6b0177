/*
 * Shows a titled block of five book posters: one large cover and four small ones. Their pixel
 * sizes are worked out once from the screen width when the view is built. They are applied to the
 * child image views in onFinishInflate, so this view expects those children to be declared in XML.
 * setBooks then loads the posters of the first five items by position.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service

class RecommendListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * All sizes are pixels. With a 1080 screen width, a46 = 40 and ab = 20, bigWidth = 520 and
     * bigHeight = 650.0. smallWidth = (520 - 20) / 2 = 250 and smallHeight = 312.5, which becomes
     * 312 when applied.
     */
    private val screenWidth = ScreenUtils.getScreenWidth(context)
    private val bigWidth = ((screenWidth - context.resources.getDimension(R.dimen.a46)) / 2).toInt()
    /**
     * Heights keep a 5:4 height-to-width ratio and stay Double until they are truncated in
     * setLayoutParams.
     */
    private val bigHeight = bigWidth * 1.25
    private val smallWidth = ((bigWidth - context.resources.getDimension(R.dimen.ab)) / 2).toInt()
    private val smallHeight = smallWidth * 1.25
    /**
     * Item i goes to the i-th image slot. Items past the fifth are ignored. With fewer than five
     * items, the remaining slots keep whatever image they already had.
     */
    fun setBooks(bookList: List<Pb_Service.ModuleItem>) {
        bookList.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    findViewById<RoundedImageView>(R.id.dd).loadImgFromNet(it.picBook.posterUrl)
                }
                1 -> {
                    findViewById<RoundedImageView>(R.id.d9).loadImgFromNet(it.picBook.posterUrl)
                }
                2 -> {
                    findViewById<RoundedImageView>(R.id.d_).loadImgFromNet(it.picBook.posterUrl)
                }
                3 -> {
                    findViewById<RoundedImageView>(R.id.da).loadImgFromNet(it.picBook.posterUrl)
                }
                4 -> {
                    findViewById<RoundedImageView>(R.id.db).loadImgFromNet(it.picBook.posterUrl)
                }
            }
        }
    }

    fun setTitle(titleStr: String) {
        findViewById<TextView>(R.id.title).text = titleStr
    }

    fun setSubTitle(subTitleStr: String) {
        findViewById<TextView>(R.id.a4o).text = subTitleStr
    }

    /**
     * Each block edits the child's existing params and assigns them back. Setting layoutParams is
     * what makes the new size take effect at the next layout. dd is the large slot, and the other
     * four get the small size.
     */
    private fun setLayoutParams() {
        with(findViewById<RoundedImageView>(R.id.dd).layoutParams) {
            width = bigWidth
            height = bigHeight.toInt()
            findViewById<RoundedImageView>(R.id.dd).layoutParams = this
        }
        with(findViewById<RoundedImageView>(R.id.d9).layoutParams) {
            width = smallWidth
            height = smallHeight.toInt()
            findViewById<RoundedImageView>(R.id.d9).layoutParams = this
        }
        with(findViewById<RoundedImageView>(R.id.d_).layoutParams) {
            width = smallWidth
            height = smallHeight.toInt()
            findViewById<RoundedImageView>(R.id.d_).layoutParams = this
        }
        with(findViewById<RoundedImageView>(R.id.da).layoutParams) {
            height = smallHeight.toInt()
            width = smallWidth
            findViewById<RoundedImageView>(R.id.da).layoutParams = this
        }
        with(findViewById<RoundedImageView>(R.id.db).layoutParams) {
            height = smallHeight.toInt()
            width = smallWidth
            findViewById<RoundedImageView>(R.id.db).layoutParams = this
        }
    }

    /**
     * This runs once XML inflation has added the children, so the findViewById lookups in
     * setLayoutParams can find them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setLayoutParams()
    }
}
