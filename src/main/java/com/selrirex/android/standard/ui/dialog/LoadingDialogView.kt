/*
 * Inflates a layout into this FrameLayout and keeps its Lottie view, so the loading dialog can
 * start, stop and query the animation through this view alone.
 */
package com.selrirex.android.standard.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.dallaren.android.eb.R

class LoadingDialogView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  val loadingLottieView: LottieAnimationView

  init {
    // attachToRoot is true, so the inflated views become children of this layout.
    LayoutInflater.from(context).inflate(R.layout.g_, this, true)
    loadingLottieView = findViewById(R.id.u1)
  }

  fun playLoadingAnim() {
    loadingLottieView.playAnimation()
  }

  fun cancelLoadingAnim() {
    loadingLottieView.cancelAnimation()
  }

  fun isPlaying(): Boolean {
    return loadingLottieView.isAnimating
  }
}
