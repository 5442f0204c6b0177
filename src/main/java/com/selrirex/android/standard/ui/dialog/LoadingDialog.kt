/*
 * Shows a cancellable loading dialog only after a 200 ms delay, posted as a main-looper Handler
 * message, so a hide or dismiss that arrives first removes the message and nothing is drawn. When
 * the content view is a LoadingDialogView, the delayed show starts its animation and hide or
 * dismiss stop it. The Builder supplies that view and positions the window.
 */
package com.selrirex.android.standard.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.dallaren.android.eb.R
import com.dallaren.android.ui.widget.dialog.BaseDialog

@SuppressLint("NewApi")
class LoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.ob) : BaseDialog(context, themeResId) {

  init {
    setCancelable(true)
    setCanceledOnTouchOutside(false)
    // Cancelling, for example with the back key, also finishes the host when the context is an
    // Activity.
    setOnCancelListener {
      if (context is Activity) {
        context.finish()
      }
    }
  }

  private var loadingView: LoadingDialogView? = null
  override fun setContentView(view: View) {
    // Stays null for other view types, and the animation calls are then skipped.
    loadingView = view as? LoadingDialogView
    super.setContentView(view)
  }

  override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
    loadingView = view as? LoadingDialogView
    super.setContentView(view, params)
  }

  private val showWhat = 1
  // Showing is delayed so that short loads do not flash the dialog
  private val handler =
      Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == showWhat) {
          loadingView?.playLoadingAnim()
          super@LoadingDialog.show()
          return@Callback true
        }
        return@Callback false
      })

  override fun show() {
    if (!isShowing && !handler.hasMessages(showWhat)) {
      handler.sendEmptyMessageDelayed(showWhat, 200)
    }
  }

  override fun hide() {
    handler.removeMessages(showWhat)
    loadingView?.cancelLoadingAnim()
    super.hide()
  }

  override fun dismiss() {
    loadingView?.cancelLoadingAnim()

    handler.removeMessages(showWhat)
    super.dismiss()
  }

  class Builder(private val context: Context) {

    fun build(): LoadingDialog {
      val dialog = LoadingDialog(context)
      dialog
        .setContentView(LoadingDialogView(context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      dialog.window?.attributes?.gravity = Gravity.CENTER_VERTICAL
      // With a window height of 2000 px, y is -100, which lifts the vertically centred window by
      // 100 px.
      dialog.window?.attributes?.y = -(ExViewUtil.getWindowHeight() / 20)
      return dialog
    }
  }
}
