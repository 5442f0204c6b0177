/*
 * Builds two clickable spans for the user agreement and privacy policy links. Each opens its URL
 * from PlatformCommonSettings in a web route titled with the page name in Chinese, with
 * delay_loading_dismiss set to false. Both spans share one drawing style: the jp colour resource
 * and no underline.
 */
package com.dallaren.android.eb.login.api.util

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.news.common.settings.SettingsManager
import com.selrirex.android.settings.api.PlatformCommonSettings
import com.selrirex.android.webview.api.createRoute
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.getColor

/**
 * 协议相关的 Spans
 */
class AgreementSpans(val activity: Activity, private val loginSource: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }


    fun userAgreementSpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is read from settings on every click, not when the span is made. A
                // setting that changes after the text is laid out therefore still takes effect.
                val userProtocolUrl =
                    SettingsManager.obtain(PlatformCommonSettings::class.java).getSettings().userProtocolUrl
                createRoute(
                    activity,
                    userProtocolUrl,
                    "用户协议",
                    false
                ).withParam("delay_loading_dismiss", false).open()
            }

            /**
             * Keeps the default link drawing from super, then overrides the colour with the jp
             * colour resolved against the activity and removes the underline.
             */
            override fun updateDrawState(ts: TextPaint) {
                super.updateDrawState(ts)
                ts.color = R.color.jp.getColor(activity)
                ts.isUnderlineText = false
            }
        }
    }

    /**
     * Works like userAgreementSpan, but reads userPrivacyUrl and titles the page 隐私政策.
     */
    fun privacyPolicySpan(): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                val privacyUrl =
                    SettingsManager.obtain(PlatformCommonSettings::class.java).getSettings().userPrivacyUrl
                createRoute(
                    activity,
                    privacyUrl,
                    "隐私政策",
                    false
                ).withParam("delay_loading_dismiss", false)
                    .open()
            }

            override fun updateDrawState(ts: TextPaint) {
                super.updateDrawState(ts)
                ts.color = R.color.jp.getColor(activity)
                ts.isUnderlineText = false
            }
        }
    }

}
