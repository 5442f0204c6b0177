/*
 * Shows a header image inside a ConstraintLayout and lets the caller set that image from a
 * drawable resource or a URL. It can also pull the following content up under the header and run a
 * callback when the header is tapped. The view inflates no layout of its own, so the
 * RoundedImageView found by id must already be a child when the setters run.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.dp2px

class HomeHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * A null resource leaves the current image unchanged.
     */
    fun setHeadImageResource(drawable: Int?) {
        drawable?.let {
            findViewById<RoundedImageView>(R.id.mb).setImageResource(it)
        }
    }

    fun setHeadImageUrl(iamgeUrl: String) {
        // The pixel width is 375dp times density, rounded; at density 3.0, 1125.5 truncates to
        // 1125.
        findViewById<RoundedImageView>(R.id.mb).loadImgFromNetV2(
            iamgeUrl,
            // 375dp 换算成像素
            (AppConfigDelegate.context.resources.displayMetrics.density * 375 + 0.5f).toInt(),
            R.drawable.ro,
            R.drawable.ro
        )
    }


    fun setMarginBottom(marginBottom: Int) {
        // These new params replace the existing ones, so any width or margins set in XML are lost.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The negated margin lets the next sibling overlap the header's bottom.
        layoutParams.setMargins(0, 0, 0, -marginBottom.dp2px())
        setLayoutParams(layoutParams)
    }

    fun setCallBack(action: (() -> Unit)?) {
        // Each call replaces the previous listener; a null action still leaves the view clickable
        // but does nothing.
        setOnClickListener(ActionClickListener(action))
    }

    private class ActionClickListener(val action: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View?) {
            this.action?.invoke()
        }
    }
}
