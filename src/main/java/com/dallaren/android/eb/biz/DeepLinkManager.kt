/*
 * Captures link data from a launching Intent and later acts on it for an Activity. resolveDeepLink
 * must run first: it stores the uri and uid extras and, for ACTION_VIEW, the data Uri plus a
 * target Uri taken from its prek_url parameter or the data itself. dealDeepLink then tries
 * checkAndOpenDeepLink, which matches the target against two path fragments to open a recorder or
 * a book detail screen, and otherwise routes the stored openUrl through smartRouteUrl. Each method
 * first offers its arguments to PatchProxy and returns early when PatchProxy reports the call as
 * supported.
 */
package com.dallaren.android.eb.biz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.router.util.UrlUtils2
import com.selrirex.android.biz.DanceState
import com.selrirex.android.biz.DanceUtil
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.selrirex.android.biz.IDeepLinkManager
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.webview.api.WebViewFactoryDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.log.LogDelegator

class DeepLinkManager: IDeepLinkManager {

    private var appLinkData: Uri? = null
    private var openUrl: String? = null
    private var prekUri: Uri? = null
    private var uid: String? = null
    override fun resolveDeepLink(intent: Intent) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 608).isSupported) return

        val action = intent.action
        // The extras are read for any action, so a non-VIEW intent still replaces openUrl and uid
        // but leaves the stored Uris as they were.
        openUrl = intent.getStringExtra("uri")
        uid = intent.getStringExtra("uid")
        LogDelegator.d(TAG, "openUrl -- $openUrl")

        if (Intent.ACTION_VIEW == action) {
            appLinkData = intent.data
            // Key and token are filled only while no key is held, so a later link does not
            // overwrite them; a missing parameter becomes an empty string.
            if (DanceState.currentKey.isEmpty()) {
                DanceState.currentKey = getParams("section_id") ?: ""
                DanceState.currentToken = getParams("step_id") ?: ""
            }
            // a link that carries the app's link in prek_url, or is one itself (eb4823://book/detail?…)
            prekUri = appLinkData?.getQueryParameter("prek_url")?.let { Uri.parse(it) } ?: appLinkData
        }
    }

    /**
     * Looks up the key on appLinkData first and falls back to prekUri, so if the outer link has
     * book_id=1 and its prek_url has book_id=2, the result is "1". It returns null when neither
     * Uri has the key, including after both are cleared.
     */
    private fun getParams(key: String): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 611)
        if (proxyResult.isSupported) return proxyResult.result as String?

        val value = appLinkData?.getQueryParameter(key)
        if (value != null) {
            return value
        }
        return prekUri?.getQueryParameter(key)
    }

    /**
     * Returns true only when the target matched one of the two paths and a screen was opened. The
     * finally block clears both Uris on every exit, including the early null return and
     * exceptions, so a second call returns false until resolveDeepLink runs again.
     */
    private fun checkAndOpenDeepLink(ctx: Activity): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(ctx), this, changeQuickRedirect, false, 610)
        if (proxyResult.isSupported) return proxyResult.result as Boolean

        try {
            LogDelegator.d(TAG, "openDeepLink=${prekUri}")
            if (prekUri == null) {
                return false
            }
            val schemeSpecificPart = prekUri?.schemeSpecificPart
            LogDelegator.d(TAG, "schemeSpecificPart=${schemeSpecificPart}")
            // The match uses contains on the scheme-specific part, which for a hierarchical Uri
            // starts at "//" and also includes the query text.
            if (schemeSpecificPart != null && schemeSpecificPart.contains("//class/extension/fun_video_record")) {
                val videoId = getParams("video_id")
                val type = getParams("type")
                val funnyRecordId = getParams("funny_record_id")
                val name = getParams("name")
                LogDelegator.d(TAG, "videoId=${videoId}, type=${type}, funnyRecordId=${funnyRecordId}, name=${name}")
                DanceUtil.enterDanceRecorder(ctx, FunnyRecordInfo().apply {
                    this.videoId = videoId
                    this.name = name
                    // A missing or non-numeric type becomes 0: type=abc gives 0, while type=2
                    // gives 2.
                    this.type = type?.toIntOrNull() ?: 0
                    this.funnyRecordId = funnyRecordId
                }, "un_important")
                return true
            }
            if (schemeSpecificPart != null && schemeSpecificPart.contains("//book/detail")) {
                // A missing book_id is passed to openBookDetail as an empty string.
                val bookID = getParams("book_id")
                LogDelegator.d(TAG, "bookID=${bookID}")
                // Remaining parameters keep their defaults
                RouterImageCache.openBookDetail(
                    ctx,
                    null,
                    bookID ?: "",
                    "launch",
                    requestId = System.currentTimeMillis().toString(),
                    bookCover = ctx.window.decorView,
                    showId = ""
                )
                return true
            }
        } finally {
            prekUri = null
            appLinkData = null
        }
        return false
    }


    /**
     * A matched deep link takes priority, and openUrl is routed only when nothing was opened. With
     * no uid, the URL is routed for anyone. With a uid, it is routed only when the uid equals the
     * current user's id. Otherwise openUrl stays set, and a later call can try it again.
     */
    override fun dealDeepLink(ctx: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(ctx), this, changeQuickRedirect, false, 607).isSupported) return

        if (checkAndOpenDeepLink(ctx)) {
            return
        }
        openUrl?.let {
            if (TextUtils.isEmpty(uid)) {
                smartRouteUrl(ctx)
                LogDelegator.d(TAG, "$openUrl")
                openUrl = null
            } else {
                if (uid == UserManagerDelegator.getUserInfo()?.userId) {
                    smartRouteUrl(ctx)
                    openUrl = null
                }
            }
        }
    }

    /**
     * http and https URLs open //web/main full screen, but only if isSafeUrl accepts them. Any
     * other string goes to SmartRouter as a route.
     */
    private fun smartRouteUrl(context: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 609).isSupported) return

        // toString turns a null openUrl into the text "null", which matches neither prefix, so a
        // null value falls to the else branch, where ?. skips it.
        if (openUrl.toString().startsWith("http://") || openUrl.toString().startsWith("https://")) {
            openUrl?.takeIf { WebViewFactoryDelegator.isSafeUrl(it) }?.let {
                SmartRouter.buildRoute(context, "//web/main")
                    .withParam("url", it)
                    .withParam("full_screen", true)
                    .open()
            }
        } else {
            // The != false test lets a route through when it has no url parameter (null) or when
            // its url passes (true). It blocks the route only when isSafeUrl rejects that url.
            openUrl?.takeIf { UrlUtils2.getQueryParams(it)["url"]?.let(WebViewFactoryDelegator::isSafeUrl) != false }?.let {
                SmartRouter.buildRoute(context, it).open()
            }
        }
    }

    companion object {
        const val TAG = "DeepLinkManager"

        /**
         * Passed to every PatchProxy call in this class, each of which adds its own index from 607
         * to 611.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
