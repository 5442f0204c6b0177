/*
 * Lays out tags in one horizontal row as text views, with an image separator between neighbouring
 * tags. Each call to `addTags` first clears the row, so the row shows only the latest list.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.dp2px

/**
 * 一个水平布局的标签
 */
class LinearTag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    init {
        this.orientation = HORIZONTAL
    }

    fun addTags(tags: List<Pb_Service.Tag>?) {
        // Previous tags and separators are cleared, so a null or empty list leaves the row empty.
        removeAllViews()
        tags?.forEachIndexed { index, it ->
            if (index < tags.size-1) {
                createTagView(it).let {
                    ImageView(context).apply {
                        setImageResource(R.drawable.v_)
                        // This sets the gravity of the whole row, not of the image, which
                        // vertically centres all children.
                        this@LinearTag.setGravity(Gravity.CENTER_VERTICAL)
                        // The separator is 8dp tall with 8dp of margin on each side.
                        layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT, dp2px(EIGHT)
                        ).apply {
                            marginStart = dp2px(EIGHT)
                            marginEnd = dp2px(EIGHT)
                        }
                    }.let { imageView ->
                        addView(it)
                        addView(imageView)
                    }
                }

            }else{
                addView(createTagView(it))
            }
        }
    }

    private fun createTagView(tag: Pb_Service.Tag): TextView {
        return TextView(context).apply {
            text = tag.name
            setTextColor(Color.parseColor(""))
            textSize = 12f
        }
    }

    companion object {
        private const val EIGHT = 8
    }
}
