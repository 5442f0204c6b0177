/*
 * Opens the login screen, taking a one-key login route when a phone number was fetched ahead of
 * time and the auth login route otherwise. preGetOneKeyLoginNumber asks the account platform for
 * that number and keeps it in lastPreGotNumber, clearPreGetOneKeyLoginInfo wipes it, and
 * launchLogin reads it, so the number only affects launches that happen after the fetch has called
 * back. Both routes meet in startLoginActImpl, which adds the login source and any caller params,
 * builds an intent that starts a fresh task and closes the caller's task. Every method first
 * offers its arguments to PatchProxy and returns early when that call reports them as supported.
 */
package com.dallaren.android.eb.login.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.bytedance.common.utility.c_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.runSafely
import com.bytedance.sdk.account.platform.api.d
import com.bytedance.sdk.account.platform.callback.AccountPlatformRegistry
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.eb.login.api.LoginParams
import com.dallaren.android.eb.login.api.util.LoginRouter
import com.dallaren.android.eb.login.api.util.RouteRequest
import com.dallaren.android.log.LogDelegator
import java.util.Locale

/**
 * The prefetched number lives in this instance, so a launch made through a different LoginPlugin
 * instance never sees a number fetched here.
 */
class LoginPlugin : LoginApi {
    companion object {
        private const val TAG: String = "LoginPlugin"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Volatile
    private var lastPreGotNumber: String? = null

    override fun launchLogin(context: Context, loginSource: Int) {
        // When PatchProxy reports the call as supported nothing else runs; otherwise this overload
        // passes null params, so both overloads end in the same routing.
        if (PatchProxy.proxy(
                arrayOf(context, loginSource),
                this,
                changeQuickRedirect,
                false,
                6552
            ).isSupported
        ) {
            return
        }
        launchLogin(context, loginSource, null)
    }

    override fun launchLogin(
        context: Context, loginSource: Int,
        loginParams: LoginParams?
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, loginSource, loginParams),
                this,
                changeQuickRedirect,
                false,
                6549
            ).isSupported
        ) {
            return
        }
        // Read once into a local so that a concurrent clear between the null check and the call
        // cannot change which route is taken or what number is sent.
        val preGotNumber = lastPreGotNumber
        if (preGotNumber != null) {
            routeToOneKeyLogin(context, preGotNumber, loginSource, loginParams)
        } else {
            routeToAuthLogin(context, loginSource, loginParams)
        }
    }

    private fun routeToOneKeyLogin(
        context: Context, phone: String?,
        loginSource: Int, loginParams: LoginParams?
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, phone, loginSource, loginParams),
                this,
                changeQuickRedirect,
                false,
                6553
            ).isSupported
        ) {
            return
        }
        val request = RouteRequest.create(context, "//login_one_key")
        // The login page receives the prefetched number under key_security_phone; this route adds
        // no enter_from value.
        request.route.withParam("key_security_phone", phone)
        startLoginActImpl(context, request, loginSource, loginParams)
    }

    private fun routeToAuthLogin(context: Context, loginSource: Int, loginParams: LoginParams?) {
        if (PatchProxy.proxy(
                arrayOf(context, loginSource, loginParams),
                this,
                changeQuickRedirect,
                false,
                6554
            ).isSupported
        ) {
            return
        }
        val request = RouteRequest.create(context, "//login/login_auth")
        // enter_from is set to "common" only on this route.
        request.route.withParam("enter_from", "common")
        startLoginActImpl(context, request, loginSource, loginParams)
    }

    private fun startLoginActImpl(
        context: Context, request: RouteRequest,
        loginSource: Int, loginParams: LoginParams?
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, request, loginSource, loginParams),
                this,
                changeQuickRedirect,
                false,
                6546
            ).isSupported
        ) {
            return
        }
        LogDelegator.d(TAG, "startLoginActImpl")
        val route = request.route
        // Added to every request from either route, so the login page can always read
        // login_source.
        route.withParam("login_source", loginSource)
        // Passes the caller's previous extras and route params on to the login page
        if (!PatchProxy.proxy(
                arrayOf(loginParams, request),
                LoginRouter,
                LoginRouter.changeQuickRedirect,
                false,
                6533
            ).isSupported && loginParams != null
        ) {
            // old_extra and old_router_param are added only when LoginRouter's redirect does not
            // claim the call and loginParams is non-null; with null params the login page gets
            // neither key.
            route.withParam("old_extra", loginParams.extraIntent as Parcelable?)
            LogDelegator.d("AfterLoginRouter", "putParams " + request.url + " " + loginParams)
            route.withParam("old_router_param", loginParams.afterLoginBean as Parcelable?)
        }
        val intent: Intent = route.buildIntent()
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and
        // FLAG_ACTIVITY_CLEAR_TASK clears whatever task it lands in, so login opens alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Detects the ROM once and caches its name and version
        if (c_2.RY == null) {
            // The checks run top to bottom and stop at the first match, so a device that sets more
            // than one of these properties is labelled by the earliest; the manufacturer checks
            // run only when all seven property keys are empty.
            when {
                !TextUtils.isEmpty(c_2.bQ("ro.miui.ui.version.name").also { c_2.RZ = it }) -> c_2.RY = "MIUI"
                !TextUtils.isEmpty(c_2.bQ("ro.build.version.emui").also { c_2.RZ = it }) -> c_2.RY = "EMUI"
                !TextUtils.isEmpty(c_2.bQ("ro.build.version.opporom").also { c_2.RZ = it }) -> c_2.RY = "OPPO"
                !TextUtils.isEmpty(c_2.bQ("ro.vivo.os.version").also { c_2.RZ = it }) -> c_2.RY = "VIVO"
                !TextUtils.isEmpty(c_2.bQ("ro.smartisan.version").also { c_2.RZ = it }) -> c_2.RY = "SMARTISAN"
                !TextUtils.isEmpty(c_2.bQ("ro.gn.sv.version").also { c_2.RZ = it }) -> c_2.RY = "QIONEE"
                !TextUtils.isEmpty(c_2.bQ("ro.lenovo.lvp.version").also { c_2.RZ = it }) -> c_2.RY = "LENOVO"
                c_2.getManufacturer().lowercase(Locale.getDefault()).contains("samsung") -> c_2.RY = "samsung"
                c_2.getManufacturer().lowercase(Locale.getDefault()).contains("zte") -> c_2.RY = "zte"
                else -> {
                    // Last resort: a Build.DISPLAY containing FLYME in any case gives "FLYME";
                    // otherwise the upper-cased manufacturer is used, e.g. "Google" becomes
                    // "GOOGLE".
                    c_2.RZ = Build.DISPLAY
                    if (c_2.RZ.uppercase(Locale.getDefault()).contains("FLYME")) {
                        c_2.RY = "FLYME"
                    } else {
                        c_2.RZ = "unknown"
                        c_2.RY = Build.MANUFACTURER.uppercase(Locale.getDefault())
                    }
                }
            }
        }
        // On model PDHM00 with the OPPO label, the login activity starts but the caller's task is
        // left open; everywhere else an Activity caller is finished as well.
        if (c_2.RY == "OPPO" && Build.MODEL.equals("PDHM00", ignoreCase = true)) {
            context.startActivity(intent)
            return
        }
        context.startActivity(intent)
        if (context is Activity) {
            runSafely {
                // Finishes the calling activity and every activity below it in the current task
                // with the same affinity, after the login activity has been started.
                context.finishAffinity()
            }
        }
    }

    override fun preGetOneKeyLoginNumber(callback: ((result: Boolean) -> Unit)?) {
        if (PatchProxy.proxy(
                arrayOf(callback),
                this,
                changeQuickRedirect,
                false,
                6551
            ).isSupported
        ) {
            return
        }
        // The result arrives later through this object, so lastPreGotNumber is unchanged until one
        // of its two overrides runs.
        AccountPlatformRegistry.getPlatform(d::class.java).a(object : com.bytedance.sdk.account.platform.a.a {
            // Keeps the value under security_phone; a null bundle or a missing key leaves
            // lastPreGotNumber null, yet the callback still gets true, so true means this branch
            // ran, not that a number is ready.
            override fun d(bundle: Bundle?) {
                if (PatchProxy.proxy(
                        arrayOf(bundle),
                        this,
                        changeQuickRedirect,
                        false,
                        6543
                    ).isSupported
                ) {
                    return
                }
                logAndToast("preGetOneKeyLoginNumber, getPhoneInfo onSuccess")
                if (bundle != null) {
                    val securityPhone = bundle.getString("security_phone")
                    logAndToast("preGetOneKeyLoginNumber, getPhoneInfo onSuccess, securityPhone: $securityPhone")
                    lastPreGotNumber = securityPhone
                } else {
                    logAndToast("preGetOneKeyLoginNumber, getPhoneInfo onSuccess, securityPhone is null")
                    lastPreGotNumber = null
                }
                callback?.invoke(true)
            }

            // Any outcome here clears the stored number and reports false, so the next launchLogin
            // takes the auth login route.
            override fun c(error: com.bytedance.sdk.account.platform.a.b?) {
                if (PatchProxy.proxy(
                        arrayOf(error),
                        this,
                        changeQuickRedirect,
                        false,
                        6544
                    ).isSupported
                ) {
                    return
                }
                if (error != null) {
                    logAndToast(("preGetOneKeyLoginNumber, getPhoneInfo onError, isCancel: " + error.isCancel + " errCode: " + error.aVG + " errMsg: " + error.aVH))
                } else {
                    logAndToast("preGetOneKeyLoginNumber, getPhoneInfo onError, msg is null")
                }
                lastPreGotNumber = null
                callback?.invoke(false)
            }
        })
    }

    /**
     * After this, launchLogin takes the auth login route until a later preGetOneKeyLoginNumber
     * stores a number again.
     */
    override fun clearPreGetOneKeyLoginInfo() {
        if (PatchProxy.proxy(
                arrayOf<kotlin.Any>(),
                this,
                changeQuickRedirect,
                false,
                6548
            ).isSupported
        ) {
            return
        }
        logAndToast("clearPreGetOneKeyLoginInfo")
        lastPreGotNumber = null
    }

    /**
     * Always logs at info level; a toast appears only when the app is in admin mode and the stored
     * toast switch in LoginSharedPs is on, and a null msg becomes an empty string in both.
     */
    private fun logAndToast(msg: String?) {
        if (PatchProxy.proxy(
                arrayOf(msg),
                this,
                changeQuickRedirect,
                false,
                6550
            ).isSupported
        ) {
            return
        }
        if (AppConfigDelegate.isAdminMode) {
            if (LoginSharedPs.isEnableOneKeyLoginToast()) {
                ExToastUtil.showToast(msg ?: "")
            }
        }
        LogDelegator.i(TAG, msg ?: "")
    }
}
