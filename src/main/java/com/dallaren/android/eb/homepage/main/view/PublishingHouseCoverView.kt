/*
 * Shows a cover image, either from a drawable resource or from a URL, and passes clicks on the
 * whole view to a caller's listener. For a URL it asks for an image at a fixed pixel height. Once
 * the bitmap arrives, it widens the image view to keep the bitmap's aspect ratio and sets the
 * bitmap, both on the main thread. A failed load falls back to a bundled drawable.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.lighten.core.ScaleType
import com.selrirex.android.common.ui.util.scale
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.image.ImageLoader
import com.dallaren.android.image.ext.loadImageFromRes
import com.dallaren.android.image.url.ImageUrlBuilder
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.runOnMainThread
import com.dallaren.android.ui.extension.clickWithTrigger

class PublishingHouseCoverView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * findViewById runs on every access, and because the type is non-null, a layout without this id
   * fails when the property is read.
   */
  private val cover: ImageView
    get() = findViewById(R.id.oa)

  fun setCover(@DrawableRes res: Int) {
    cover.loadImageFromRes(res, scaleType = ScaleType.FIT_XY)
  }

  fun setCover(url: String) {
    LogDelegator.d("htout", "url:" + url)
    // The target height is 36 dp times the shared scale, rounded to the nearest pixel; for example
    // scale 1 and density 2 give 72 + 0.5, which becomes 72.
    val height = (scale * (AppConfigDelegate.getContext().resources.displayMetrics.density * 36) + 0.5f).toInt()
    // A null bitmap on success falls back to a 2:1 ratio, so a height of 72 gives a width of 144;
    // a 300x100 bitmap at height 72 gives a width of 216.
    ImageLoader.loadImage(
        ImageUrlBuilder.height(height, url),
        onSuccess = {
          val realWidth = it?.width ?: 2
          val realHeight = it?.height ?: 1
          // Keep the bitmap's aspect ratio at the fixed cover height
          val widthReal = height.toFloat() / realHeight * realWidth
          LogDelegator.d("htout", "real width:" + widthReal)
          runOnMainThread {
            val lp = cover.layoutParams
            // The fractional width is truncated, not rounded.
            lp.width = widthReal.toInt()
            // Assigning the params back, rather than only mutating them, is what makes the view
            // lay itself out again at the new width.
            cover.layoutParams = lp
            cover.setImageBitmap(it)
          }
        },
        onFailed = {
          LogDelegator.d("htout", "error:" + it?.message)
          cover.loadImageFromRes(
              R.drawable.td
          )
        }
    )
  }

  /**
   * The callback gets the view that was clicked; a null callback makes clicks do nothing.
   */
  fun onClickItem(callback: View.OnClickListener?) {
    this.clickWithTrigger {
      callback?.onClick(it)
    }
  }
}
