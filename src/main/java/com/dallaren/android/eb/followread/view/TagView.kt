/*
 * Lays out keyword tags, each showing a keyword's en and cn text, in rows inside a RelativeLayout,
 * and starts a new row when the next tag would not fit. addTags stores a non-empty list and calls
 * drawTags. drawTags rebuilds all children, gives each tag a sequential id from 1, and links it by
 * layout rules to the first tag of its row or to the previous tag. Available width starts as the
 * screen width and becomes the view's own width once onSizeChanged runs.
 */
package com.dallaren.android.eb.followread.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator

public class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Width used by the wrap test; a later size change does not redraw tags already laid out.
     */
    private var mWidth: Int = 0
    private var mInflater: LayoutInflater
    private var keywordsV2: List<Pb_Service.KeyWord>? = null
    /**
     * Gap in pixels between tags on a row: scale times 20dp, plus 0.5 and truncated. For example,
     * scale 1 and density 2 give 40.5, so 40.
     */
    private var tagMargin = (ScaleUtil.getScale() *
            (AppConfigDelegate.context.resources.displayMetrics.density * 20) + 0.5f).toInt()
    /**
     * Bottom margin on every tag, separating rows, computed the same way from 8dp.
     */
    private var lineMargin = (ScaleUtil.getScale() *
            (AppConfigDelegate.context.resources.displayMetrics.density * 8) + 0.5f).toInt()

    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mWidth = ScreenUtil.screenWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
    }

    /**
     * A null or empty list returns early, leaving keywordsV2 and the current children unchanged.
     */
    fun addTags(list: List<Pb_Service.KeyWord>?) {
        list?.let {
            list.apply {
                if (this.isNotEmpty()) {
                    keywordsV2 = this
                } else {
                    return
                }
            }
            drawTags()
        }
    }

    private fun drawTags() {
        removeAllViews()
        // Running width of the current row, starting from the horizontal padding.
        var totalWidth = paddingLeft.toFloat() + paddingRight.toFloat()
        keywordsV2?.let {
            var preId = 1
            var currentId = 1
            var i = 0
            it.forEach { keyword ->
                i++
                val view: View = mInflater.inflate(R.layout.ji, null)
                // Ids run 1..n so that RIGHT_OF i - 1 and BELOW preId can refer to earlier tags by
                // position.
                view.id = i
                val tvEn = view.findViewById(R.id.aab) as TextView
                tvEn.text = keyword.en
                val tvCn = view.findViewById(R.id.aaa) as TextView
                tvCn.text = keyword.cn
                // Zero specs are UNSPECIFIED, so the tag is measured at its natural width.
                view.measure(0, 0)
                val measuredWidth = view.measuredWidth
                val params =
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.bottomMargin = lineMargin
                LogDelegator.d(
                    TAG,
                    "mWidth=$mWidth, total=$totalWidth, tagMargin=$tagMargin, tagWidth=$measuredWidth"
                )
                // 计算是否要换行显示
                if (mWidth.toFloat() <= (totalWidth + tagMargin + measuredWidth + (ScaleUtil.getScale() *
                            (AppConfigDelegate.context.resources.displayMetrics.density * 2) + 0.5f).toInt()
                            )
                ) {
                    // Reached when the tag does not fit. For example, mWidth 1000, total 900,
                    // margin 40 and tag 80 already pass 1000, so the tag starts a new row. The
                    // first tag has no row above it.
                    if (i != 1) {
                        params.addRule(BELOW, preId)
                    }
                    totalWidth = paddingLeft.toFloat() + paddingRight.toFloat()
                    // The row's first tag anchors ALIGN_TOP for the rest of its row and BELOW for
                    // the next row.
                    currentId = i
                    preId = currentId
                } else {
                    // When the first tag fits, currentId is 1, which equals i, so it gets no
                    // RIGHT_OF rule or margin.
                    params.addRule(ALIGN_TOP, currentId)
                    if (i != currentId) {
                        params.addRule(RIGHT_OF, i - 1)
                        params.leftMargin = tagMargin
                        totalWidth += params.leftMargin
                    }
                }
                // On a new row totalWidth was just reset to the padding, so it now holds the
                // padding plus this tag.
                totalWidth += measuredWidth
                addView(view, params)
            }
        }
    }

    companion object {
        const val TAG = "TagView"
    }
}
