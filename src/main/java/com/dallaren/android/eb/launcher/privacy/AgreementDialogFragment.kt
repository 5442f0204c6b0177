/*
 * Builds the agreement dialog. Disagree finishes the host activity. The privacy view opens a web
 * page. Agree records the flag in AgreementSharedPs, notifies agreeListener and dismisses the
 * dialog. The body text is an HTML string filled with the protocol and privacy URLs from
 * PlatformCommonSettings. Its URLSpans are then swapped for ClickableSpans that open each URL as
 * an in-app route titled by its link text.
 */
package com.dallaren.android.eb.launcher.privacy

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bytedance.news.common.settings.SettingsManager
import com.selrirex.android.network.api.HostApiDelegator
import com.selrirex.android.settings.api.PlatformCommonSettings
import com.selrirex.android.standard.ui.dialog.SafeDialogFragment
import com.selrirex.android.webview.api.createRoute
import com.selrirex.android.webview.api.openWebPage
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.store.AgreementSharedPs
import com.dallaren.android.resource.getFormattedString
import com.dallaren.android.resource.getString2
import com.dallaren.android.ui.extension.throttleClick

class AgreementDialogFragment : SafeDialogFragment() {

    interface OnAgreeListener {
        fun onAgree()
    }

    /**
     * Set by the host before the user agrees; if it is null, agreeing only records the flag and
     * dismisses.
     */
    var agreeListener: OnAgreeListener? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dv, container, false)
        val tvTitle = v.findViewById<TextView>(R.id.bm)
        val tvContent = v.findViewById<TextView>(R.id.bl)
        // Without LinkMovementMethod, taps on the ClickableSpans set later would never reach
        // onClick.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        val btnDisagree = v.findViewById<Button>(R.id.wn)
        val tvPrivacy = v.findViewById<View>(R.id.ct)
        val btnAgree = v.findViewById<Button>(R.id.bk)
        // Nothing is recorded here, so shouldShowAgreement stays true and the dialog returns on
        // the next check.
        btnDisagree.setOnClickListener {
            activity?.finish()
        }
        tvPrivacy.throttleClick {
            activity?.let {
                val url = "${HostApiDelegator.egglUrl}/ebh5/basic-homepage"
                openWebPage(it, url)
            }
        }
        btnAgree.setOnClickListener {
            // The flag is saved before onAgree, so the listener already sees shouldShowAgreement
            // as false.
            AgreementSharedPs.getInstance().recordAgreeFlag()
            agreeListener?.onAgree()
            dismissAllowingStateLoss()
        }
        //构造协议文本
        val titleTxt = getString2(R.string.hy)
        val setting = SettingsManager.obtain(PlatformCommonSettings::class.java).getSettings()
        // The protocol URL fills the first placeholder, and the privacy URL is passed twice to
        // fill the second and third.
        val content =
            getFormattedString(
                R.string.hx, setting.userProtocolUrl,
                setting.userPrivacyUrl, setting.userPrivacyUrl
            )
        tvTitle.setText(titleTxt)
        // fromHtml turns each anchor into a URLSpan, which removeUnderlineFromSpan then replaces.
        tvContent.setText(Html.fromHtml(content))
        //将链接替换为应用内打开的点击事件
        removeUnderlineFromSpan(tvContent)
        return v
    }

    /**
     * Copies the text, clears every span (dropping any HTML styling too), then places one
     * ClickableSpan over each former URLSpan's exact range.
     */
    private fun removeUnderlineFromSpan(tvContent: TextView) {
        val textWithLinks = tvContent.text as Spannable
        val urlSpans = textWithLinks.getSpans(0, textWithLinks.length, URLSpan::class.java)
        val spanBuilder = SpannableStringBuilder(tvContent.text)
        spanBuilder.clearSpans()
        for (span in urlSpans) {
            spanBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Offsets come from the original spannable, whose characters match the
                    // builder's, so they index the displayed text correctly.
                    val spanStart = textWithLinks.getSpanStart(span)
                    val spanEnd = textWithLinks.getSpanEnd(span)
                    context?.let {
                        createRoute(
                            it,
                            span.url,
                            parseLinkText(spanStart, spanEnd, tvContent.text.toString()),
                            true
                        )
                            ?.withParam("show_back_icon", true)
                            ?.withParam("delay_loading_dismiss", false)
                            ?.open()
                    }
                }
            }, textWithLinks.getSpanStart(span), textWithLinks.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvContent.text = spanBuilder
    }

    /**
     * Cuts one character from each end of the link text. For example, with "Read [Terms] now",
     * from=5 and suffixExclusive=12 give "[Terms]", then "Terms". The link text needs at least 2
     * characters, or substring throws.
     */
    private fun parseLinkText(from: Int, suffixExclusive: Int, text: String): String {
        return text.substring(from, suffixExclusive).let { parsed ->
            parsed.substring(1, parsed.length - 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
