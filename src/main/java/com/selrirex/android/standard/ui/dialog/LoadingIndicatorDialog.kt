/*
 * Works like LoadingDialog but is built around an IndicatorView: show queues a main-looper message
 * for 200 ms, and hide or dismiss drop that message and stop the indicator animation, so a load
 * shorter than the delay shows nothing. The Builder here also sets an optional reminder text and
 * lets the caller choose the cancel behaviour, which overrides the defaults set in init.
 */
package com.selrirex.android.standard.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.dallaren.android.eb.R
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.widget.dialog.BaseDialog

@SuppressLint("NewApi")
class LoadingIndicatorDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.ob) : BaseDialog(context, themeResId) {

  init {
    setCancelable(true)
    setCanceledOnTouchOutside(false)
    // This is only a default, because Builder.build replaces this listener with the one passed in,
    // which may be null.
    setOnCancelListener {
      if (context is Activity) {
        context.finish()
      }
    }
  }

  private var indicatorView: IndicatorView? = null
  override fun setContentView(view: View) {
    indicatorView = view as? IndicatorView
    super.setContentView(view)
  }

  override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
    indicatorView = view as? IndicatorView
    super.setContentView(view, params)
  }

  private val showWhat = 1
  // Showing is delayed so that short loads do not flash the dialog
  private val handler =
          Handler(Looper.getMainLooper(), Handler.Callback {
            if (it.what == showWhat) {
              indicatorView?.playLoadingAnim()
              super@LoadingIndicatorDialog.show()
              return@Callback true
            }
            return@Callback false
          })

  override fun show() {
    // For example, show at 0 ms followed by dismiss at 150 ms removes the queued message, so
    // super.show never runs.
    if (!isShowing && !handler.hasMessages(showWhat)) {
      handler.sendEmptyMessageDelayed(showWhat, 200)
    }
  }

  override fun hide() {
    handler.removeMessages(showWhat)
    indicatorView?.cancelLoadingAnim()
    super.hide()
  }

  override fun dismiss() {
    indicatorView?.cancelLoadingAnim()

    handler.removeMessages(showWhat)
    super.dismiss()
  }

  class Builder(private val context: Context) {

    fun build(
            isCancelable: Boolean,
            isCanceledOnTouchOutside: Boolean,
            remindStr: String?,
            onCancelListener: DialogInterface.OnCancelListener?
    ): LoadingIndicatorDialog {
      val dialog =
              LoadingIndicatorDialog(context)
      val indicatorDialog = IndicatorView(context)
      // The reminder text is passed on only when it is non-null and non-empty.
      if (!TextUtils.isEmpty(remindStr)) {
        indicatorDialog.remindStr(remindStr ?: "")
      }
      dialog.setContentView(indicatorDialog, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      dialog.window?.attributes?.gravity = Gravity.CENTER_VERTICAL
      dialog.window?.attributes?.y = -(ExViewUtil.getWindowHeight() / 20)
      // These calls run after init, so the caller's values take precedence over the init defaults
      // of cancelable and no touch-outside cancel.
      dialog.setCancelable(isCancelable)
      dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
      dialog.setOnCancelListener(onCancelListener)
      DialogSafetyGuard.protect(dialog)
      return dialog
    }
  }
}
