/*
 * Configures the push SDK at startup and decides what happens when a user taps a notification.
 * init gathers app identity from AppConfigDelegate and chooses a push host. It then registers a
 * connection listener, the click handler, a discarding event logger and a frontier config set to
 * STRATEGY_NOT_USE, and hands the built config to b_2.aFu. On a click, the handler reads the link
 * and the target uid from the PushBody, routes according to whether an activity is alive and
 * whether the user is logged in, and always reports the click through AppPushHolder.
 * syncDeviceInfo passes device identifiers to the same b_2.aFu instance.
 */
package com.dallaren.android.eb.push

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.b.a.c
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.push.PushBody
import com.bytedance.push.a_2
import com.bytedance.push.b_2
import com.bytedance.push.c_2
import com.bytedance.push.e.f
import com.bytedance.push.e.m
import com.bytedance.push.e.t
import com.bytedance.push.frontier.FrontierStrategy
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.DeepLinkManagerDelegate
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.device.ProcessNameUtil
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.log.LogDelegator
import com.ss.android.common.applog.AppLog
import com.ss.android.deviceregister.DeviceRegister
import org.json.JSONObject

object PushManager2 {

    /**
     * Acts only when isConnecting is true and trigger equals 10; every other combination is
     * ignored.
     */
    private object ConnectionListener : m {
        override fun c(isConnecting: Boolean, trigger: Int) {
            if (isConnecting && trigger == 10) {
                b_2.aFu.BO()
            }
        }
    }

    private object NotificationClickHandler : t {
        override fun c(
            context: Context,
            messageId: Int,
            pushBody: PushBody?
        ): JSONObject? {
            // Any exception from parsing is swallowed and leaves uri null, so no route opens and
            // push_source falls back to an empty string.
            var uri: Uri? = null
            try {
                uri = Uri.parse(pushBody?.aGC)
            } catch (e: Exception) {
                // ignore
            }
            val urlStr = uri?.toString()
            var uid: String? = null
            // uid stays null when extra is empty. When extra is present but has no readable uid
            // field, uid stays a single space, which TextUtils.isEmpty does not count as empty.
            if (!TextUtils.isEmpty(pushBody?.extra)) {
                uid = " "
                try {
                    uid = JSONObject(pushBody?.extra).get("uid").toString()
                } catch (e: Exception) {
                    // ignore
                }
            }

            // A missing body gives -1, which is reported to tracking as "-1".
            val ruleId = pushBody?.id ?: -1L
            val pushSource = uri?.getQueryParameter("push_source") ?: ""

            val activity = AppLifecycleMonitor.getTopActivity()
            // Routing requires a URL; with no top activity, the launcher route receives uri,
            // ruleId and uid instead of the link being opened directly.
            if (urlStr != null) {
                if (activity == null) {
                    // No activity alive: hand the link to the launcher
                    SmartRouter.buildRoute(context, "//com.dallaren.android.eb.launcher")
                        .withParam("uri", urlStr)
                        .withParam("ruleId", ruleId)
                        .withParam("uid", uid)
                        .open()
                } else if (AccountManagerDelegator.isLogin) {
                    // A logged-in user opens the link only when the push names no uid or names
                    // this user's id; otherwise the click is tracked but not routed.
                    if (TextUtils.isEmpty(uid) ||
                        UserManagerDelegator.getUserInfo()?.userId == uid
                    ) {
                        openLink(urlStr, context, activity, ruleId)
                    }
                } else {
                    // For a logged-out user, the link, rule id and uid go to
                    // DeepLinkManagerDelegate as intent extras, and then login is launched with
                    // argument 2.
                    DeepLinkManagerDelegate.resolveDeepLink(
                        Intent().apply {
                            putExtra("uri", urlStr)
                            putExtra("ruleId", ruleId)
                            putExtra("uid", uid)
                        })
                    LoginApi::class.impl()?.launchLogin(context, 2)
                }
            }

            // Runs for every click, including clicks with no URL or a mismatched uid; the handler
            // returns null in all cases.
            AppPushHolder.track(ruleId.toString(), pushSource)
            return null
        }
    }

    fun init(context: Application) {
        val appInfo = a_2().apply {
            bC(AppConfigDelegate.aid.toLong())
            setAppName(AppConfigDelegate.appName)
            setChannel(AppConfigDelegate.channel)
            bD(AppConfigDelegate.updateVersionCode.toLong())
            setVersionCode(AppConfigDelegate.versionCode)
            setVersionName(AppConfigDelegate.versionName)
        }
        LogDelegator.d("push", appInfo.toString())
        // Chooses between the two push hosts based on AppConfigDelegate.isUseBoe.
        val region =
            if (AppConfigDelegate.isUseBoe)
                "https://push-test.example"
            else
                "https://push.example"

        // The debug flag and current process name come from app configuration. Bz() produces the
        // config object that is passed to b_2.aFu below.
        val frontierConfig1 = c_2.a(context, appInfo, region)
            .ba(AppConfigDelegate.isDebug)
            .bb(false)
            .gm(ProcessNameUtil.getCurrentProcessName(context))
            .a(ConnectionListener as m)
            .a(NotificationClickHandler as t)
            .a(NoOpEventLogger() as f)
            .a(FrontierConfig() as c)
            .Bz()
        b_2.aFu.a(frontierConfig1)
    }

    /**
     * Accepts both event callbacks and discards them.
     */
    private class NoOpEventLogger : f {
        override fun onEvent(
            context: Context?,
            label: String?,
            tag: String?,
            refer: String?,
            actId: Long,
            mobId: Long,
            additionalParams: JSONObject?
        ) {
            // no op
        }

        override fun onEventV3(event: String?, params: JSONObject?) {
            // no op
        }
    }

    /**
     * Returns STRATEGY_NOT_USE, a callback that ignores every event, and an empty session id.
     */
    private class FrontierConfig : c {
        override fun kQ(): FrontierStrategy {
            return FrontierStrategy.STRATEGY_NOT_USE
        }

        override fun kR(): com.bytedance.push.frontier.a.b {
            return NoOpFrontierCallback()
        }

        override fun getSessionId(): String {
            return ""
        }

        private class NoOpFrontierCallback : com.bytedance.push.frontier.a.b {
            override fun Dj() {

            }

            override fun a(channelEvent: com.bytedance.common.wschannel.app.b?) {

            }
        }
    }

    /**
     * http and https links open full screen in the web route built on context. Any other value is
     * itself used as the route path on the top activity, carrying uri and ruleId.
     */
    private fun openLink(urlStr: String, context: Context, activity: Activity, ruleId: Long) {
        if (urlStr.startsWith("http://") || urlStr.startsWith("https://")) {
            SmartRouter
                .buildRoute(context, "//web/main")
                .withParam("url", urlStr)
                .withParam("full_screen", true)
                .open()
        } else {
            SmartRouter
                .buildRoute(activity, urlStr)
                .withParam("uri", urlStr)
                .withParam("ruleId", ruleId)
                .open()
        }
    }

    /**
     * The client udid is sent only when AppLog.sInstance exists; otherwise null is passed in its
     * place.
     */
    fun syncDeviceInfo() {
        b_2.aFu.m(
            AppLog.getServerDeviceId(),
            AppLog.jG(),
            if (AppLog.sInstance != null)
                DeviceRegister.getClientUdid()
            else null
        )
    }
}
