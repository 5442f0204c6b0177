/*
 * Full-screen progress dialog whose show is posted to the main looper with no delay instead of
 * running at once, while hide and dismiss drop any pending post and stop the Lottie view with id
 * tp before closing. Each of show, hide and dismiss catches any Throwable and only prints its
 * stack trace.
 */
package com.selrirex.android.standard.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.setMarginTop
import com.dallaren.android.ui.widget.dialog.BaseDialog

class LoadingProgressDialog protected constructor() : BaseDialog(null, 0) {

  private var showWhat = 0
  /**
   * The callback consumes every message, but only the showWhat code leads to showing.
   */
  private var handler: Handler = Handler(Looper.getMainLooper()) { msg ->
    if (msg.what == showWhat) {
      showNow()
    }
    true
  }

  private fun showNow() {
    super.show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.window?.setLayout(-1, -1)

    val statusHeight = ViewUtils.getStatusBarNotchHeight(this.context)
    // Pushes the image below the status bar or notch, plus 10 dp.
    this.findViewById<ImageView>(R.id.pc).setMarginTop(statusHeight + dp2px(10))

  }

  override fun show() {
    try {
      if (!isShowing && !handler.hasMessages(showWhat)) {
        handler.sendEmptyMessageDelayed(showWhat, 0)
      }
    } catch (throwable: Throwable) {
      throwable.printStackTrace()
    }
  }

  override fun hide() {
    try {
      handler.removeMessages(showWhat)
      findViewById<RecycleLottieView?>(R.id.tp)?.cancelAnimation()
      super.hide()
    } catch (throwable: Throwable) {
      throwable.printStackTrace()
    }
  }

  override fun dismiss() {
    try {
      findViewById<RecycleLottieView?>(R.id.tp)?.cancelAnimation()
      handler.removeMessages(showWhat)
      super.dismiss()
    } catch (throwable: Throwable) {
      throwable.printStackTrace()
    }
  }
}
