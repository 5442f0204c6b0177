/*
 * Builds small TextViews from tag names and adds them as children of this LinearLayout. addTags
 * keeps a running width in textWidth and skips any tag whose weighted length exceeds 32 or that
 * would push the total past the screen width, so the tags that fit keep their order. addTag adds
 * one tag without these checks and resets textWidth to that tag's width. Widths come from Paint
 * text bounds plus padding and margins built from dp8 and dp4, which the constructor computes
 * once. Each method first asks PatchProxy whether a redirect handles the call and, if so, returns
 * early.
 */
package com.dallaren.android.eb.followread.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import java.util.regex.Pattern

class TagContainer : LinearLayout{

    private val screenWidth: Int
    private var textWidth:Int = 0
    private val dp8: Int
    private val dp4: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) :this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        screenWidth = ScreenUtils.getScreenWidth(context)
        // Converts 8 dp to pixels using the app context's density and the ScaleUtil scale,
        // rounding by adding 0.5 before truncating; e.g. density 2.0 and scale 1.0 give 16 px.
        dp8 = (AppConfigDelegate.context.resources.displayMetrics.density * 8 * ScaleUtil.getScale() + 0.5f).toInt()
        dp4 = (AppConfigDelegate.context.resources.displayMetrics.density * 4 * ScaleUtil.getScale() + 0.5f).toInt()
    }

    fun addTags(tags: List<Pb_Service.Tag>?) {
        // If a redirect handles this call, the body is skipped; the integer identifies this method
        // to PatchProxy.
        if(PatchProxy.proxy(arrayOf<Any?>(tags),this,changeQuickRedirect,false,2303).isSupported){
            return
        }
        tags?.forEach { item ->
            val tag = TextView(context).also {
                it.text = item.name
                it.maxLines = 1
                it.setPadding(dp8, 0, dp8, 0)
                it.gravity = Gravity.CENTER
                it.setBackgroundResource(R.drawable.i2)
                it.textSize = 12F
                it.setTextColor(Color.parseColor("#80000000"))
            }
            // Horizontal space the tag takes: the text bounds, the 8 dp padding on both sides and
            // the 4 dp margins on both sides; e.g. 60 px of text at density 2 gives 60 + 32 + 16 =
            // 108 px.
            val width = getTextWidth(tag,item.name) + dp8*2 + dp4*2
            // textWidth is the running width of the tags added so far, including padding and
            // margins on both sides.
            textWidth = width + textWidth
            LogDelegator.d("TagContainer","width "+ width)
            tag.text.length
            // stringLength counts each character in U+4E00..U+9FA5 as 2, so the limit of 32 allows
            // 16 such characters or 32 others. The width test uses the total after this tag is
            // added.
            if (stringLength(item.name) <= 32 && textWidth <= screenWidth) {
                // The tag height is 25 dp scaled by the same density and ScaleUtil factor and
                // rounded like dp8.
                LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 25) + 0.5f).toInt()
                ).let { params ->
                    params.setMargins(dp4, 0, dp4, 0)
                    addView(tag, params)
                }
            } else {
                // A rejected tag takes its width back out of the total, so a later, narrower tag
                // can still fit.
                textWidth -= width
            }
        }
    }

    /**
     * Measures the text with the view's own Paint, which already carries the text size the caller
     * set. The end index is the view's text length, so callers pass the same string they set as
     * the text.
     */
    private fun getTextWidth(textView: TextView,name:String): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(textView,name),this,changeQuickRedirect,false,2306)
        if(result.isSupported){
            return result.result as Int
        }
        val bounds = Rect()
        val textPaint = textView.paint
        textPaint.getTextBounds(name, 0, textView.text.length, bounds)
        return bounds.width()
    }

    /**
     * Null or empty input adds nothing. textWidth is overwritten with this tag's text width plus
     * padding, with margins left out, instead of being added to the running total.
     */
    fun addTag(tag: String?) {
        if(PatchProxy.proxy(arrayOf<Any?>(tag),this,changeQuickRedirect,false,2308).isSupported){
            return
        }
        if (!tag.isNullOrEmpty()) {
            TextView(context).also {
                it.text = tag
                it.setPadding(dp8, dp4, dp8, dp4)
                it.setBackgroundResource(R.drawable.i2)
                it.textSize = 10F
                it.gravity = Gravity.CENTER
                it.setTextColor(Color.parseColor("#80000000"))
            }.also { tagView ->
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).also {
                    it.setMargins(dp4, 0, dp4, 0)
                    tagView.layoutParams = it
                }
                textWidth = getTextWidth(tagView,tag) + dp8*2
                addView(tagView)
            }
        }
    }
    /**
     * Weighted length: 2 for each character in U+4E00..U+9FA5 and 1 for any other char; e.g. "ab中"
     * gives 4. A surrogate pair counts as two chars of weight 1.
     */
    private fun stringLength(value: String): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(value),this,changeQuickRedirect,false,2307)
        if(result.isSupported){
            return result.result as Int
        }
        var valueLength = 0
        for (i in value.indices) {
            valueLength += if (isContainChinese(value.substring(i, i + 1))) {
                2
            } else {
                1
            }
        }
        return valueLength
    }

    /**
     * 判断是否包含中文
     */
    private fun isContainChinese(text: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(text),this,changeQuickRedirect,false,2305)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Callers pass one character, so find() is true exactly when that character is in this
        // range. The pattern is compiled again on every call.
        val regex = "[\\u4E00-\\u9FA5]"
        val p = Pattern.compile(regex)
        val m = p.matcher(text)
        return m.find()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
