/*
 * Lays out text tags as a horizontal row of styled TextViews, sized from screen density and
 * ScaleUtil.scale. addTags keeps a running pixel total in textWidth and drops any tag that would
 * push the row past the screen width or whose weighted length exceeds 32. addTag appends a single
 * tag without those checks. clearTags empties the row and zeroes the total, so call it before
 * refilling a reused container.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.minddance.android.common.screen.ScreenUtils
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import java.util.regex.Pattern

class TagContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Running width in pixels of the tags added so far, compared against screenWidth.
     */
    private var textWidth = 0
    private val dp8: Int
    private val dp4: Int
    private val screenWidth: Int = ScreenUtils.getScreenWidth(context)
    private var textSize = 12f

    init {
        // Reads one float attribute for the tag text size, falling back to 12 when it is absent.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.a2m))
        textSize = array.getFloat(0, 12f)
        array.recycle()
        val density = AppConfigDelegate.context.resources.displayMetrics.density
        val scale = ScaleUtil.scale
        // Rounds dp to pixels: with density 2 and scale 1 this is 16.5, truncated to 16.
        val dp8 = (8 * density * scale + 0.5f)
        this.dp8 = dp8.toInt()
        val dp4 = (4 * density * scale + 0.5f)
        this.dp4 = dp4.toInt()
    }

    fun addTags(tags: List<Pb_Service.Tag>?){
        tags?.forEach {
            val textView = TextView(context)
            textView.text = it.name
            textView.maxLines = 1
            textView.setPadding(dp8,0,dp8,0)
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(R.drawable.jg)
            textView.textSize = textSize
            textView.setTextColor(Color.parseColor("#80000000"))

            // Text width plus both side paddings and both dp4 margins.
            val width =  getTextWidth(textView,it.name)+(dp8*2)+(dp4*2)
            // With 50 px of text, dp8 at 16 and dp4 at 8, the tag takes 50 + 32 + 16 = 98 px.
            textWidth += width
            LogDelegator.d("TagContainer","width $width")
            // Skip tags that are too long or no longer fit on the screen
            if (stringLength(it.name) > 32 || textWidth > screenWidth) {
                // The width is taken back out, so a skipped tag still leaves room for later,
                // shorter ones.
                textWidth -= width
                return@forEach
            }
            // Tags in this row are a fixed 25 dp tall, scaled the same way as the paddings.
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, (25 * AppConfigDelegate.context.resources.displayMetrics.density * ScaleUtil.scale + 0.5f).toInt())
            params.setMargins(dp4,0,dp4,0)
            addView(textView,params)
        }
    }

    fun clearTags(){
        removeAllViews()
        textWidth = 0
    }

    private fun getTextWidth(textView: TextView,text:String):Int{
        val rect = Rect()
        // Measures with the view's own paint, so the text size set above is already applied.
        textView.paint.getTextBounds(text,0,textView.text.length,rect)
        return rect.width()
    }

    fun addTag(tag: String?) {
        if (!tag.isNullOrEmpty()) {
            val textView = TextView(context)
            textView.text = tag
            textView.setPadding(dp8, dp4, dp8, dp4)
            textView.setBackgroundResource(R.drawable.jg)
            textView.textSize = textSize
            textView.gravity = Gravity.CENTER
            textView.setTextColor(Color.parseColor("#80000000"))
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(dp4, 0, dp4, 0)
            textView.layoutParams = params

            // Here textWidth is set to this tag's width rather than added to the total.
            textWidth = getTextWidth(textView, tag) + (dp8 * 2)
            addView(textView)
        }
    }


    // Chinese characters count as two, all others as one
    private fun stringLength(str:String):Int{
        // For example, "ab中" gives 1 + 1 + 2 = 4, and seventeen such characters give 34, so
        // addTags skips that tag.
        var length = 0
        for (i in 0 until str.length){
            val temp = str.substring(i,i+1)
            length += if (isContainChinese(temp)){
                2
            } else{
                1
            }
        }
        return length
    }

    private fun isContainChinese(text: String): Boolean {
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        val m = p.matcher(text)
        return m.find()
    }
}
