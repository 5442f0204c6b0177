/*
 * Shows a dialog with a masked phone number and one button, on whatever activity is on top,
 * through a DelegateDialogSubWindow. showNotice builds and shows the dialog. If there is no usable
 * window, it records a failed show and calls btnCallback at once so the caller still goes on.
 * Pressing the button or going back both run btnCallback and dismiss the dialog. Only the button
 * also sends a user info update marking the reminder as seen.
 */
package com.dallaren.android.eb.login.api.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.rpc.RpcException
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.account.hotfix.DataMasker
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.subwindow.business.DelegateDialogSubWindow
import com.dallaren.android.subwindow.core.TopActivityProvider
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.dialog.BaseDialog
import java.util.HashMap

class UnifyNoticeDialog internal constructor(
    private val activity: Context,
    private val phoneNumber: String,
    private val btnCallback: () -> Unit
) : BaseDialog(activity, R.style.g2), LifecycleObserver {

    companion object {
        fun showNotice(phoneNumber: String, btnCallback: () -> Unit) {
            DelegateDialogSubWindow {
                val topActivity = TopActivityProvider.getTopActivity()
                LogDelegator.i("UnifyNoticeDialog", "activity: $topActivity")
                // A dialog needs both the top activity's window and its window manager. If either
                // is null, no dialog is built and the block yields null instead.
                if (topActivity?.window == null || topActivity.windowManager == null) {
                    NoticeTracker.trackPopupShow(false)
                    btnCallback.invoke()
                    return@DelegateDialogSubWindow null
                }
                UnifyNoticeDialog(topActivity, phoneNumber, btnCallback).apply {
                    show()
                    NoticeTracker.trackPopupShow(true)
                }
            }.unregister()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bj)
        initView()
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    override fun onStop() {
        super.onStop()
        (activity as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    private fun initView() {
        // The order is btnCallback, then dismiss, then the update request. The update's result is
        // only logged, so a failed update changes nothing the user sees.
        findViewById<TextView>(R.id.a95)?.throttleClick {
            btnCallback.invoke()
            dismiss()
            updateUserInfo()
        }
        // The number is passed through DataMasker.maskMiddle before display, so the dialog does
        // not show it in full.
        findViewById<TextView>(R.id.a99)?.text = DataMasker.maskMiddle(phoneNumber)
    }

    private fun updateUserInfo() {
        val params = HashMap<String, Any>()
        params["has_remind_account_union"] = true
        UserManagerDelegator.updateUserInfo(params, object : UpdateCallback {
            override fun onResult(response: UpdateResponse?, e: RpcException?) {
                LogDelegator.d("UnifyNoticeDialog", "更新UnifyNoticeDialog成功：$response, $e")
            }
        })
    }

    /**
     * Going back runs the same callback as the button but skips updateUserInfo, so the reminder
     * flag is not sent in that case.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        btnCallback.invoke()
        dismiss()
    }
}
