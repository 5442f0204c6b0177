package com.dallaren.android.eb.account

import android.os.Looper
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.idleUntil
import java.time.Duration
import standin.routes.AppUserRoutes
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing in as the phone sign-in does, and waiting for the app's work, in tests. */
object AccountServices {
    /**
     * Signs the number in with the SMS code the stand-in server sends it, through the account
     * SDK's API as the phone sign-in does, and waits for the user info.
     */
    fun signIn(mobile: String) {
        val api = com.bytedance.sdk.account.c.d.co(RuntimeEnvironment.getApplication())
        var sent = false
        api.a(mobile, 24, 0, null, -1, 0, null, null, mutableMapOf(), object : com.bytedance.sdk.account.e.b.a.b() {
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>?) {
                sent = true
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>, error: Int) {
                throw AssertionError("no code sent: $error ${response.errorMsg}")
            }
        })
        waitFor("the code") { sent }
        api.a(mobile, AppUserRoutes.inbox(mobile), null, object : com.bytedance.sdk.account.e.b.a.a() {
            override fun f(response: com.bytedance.sdk.account.a.a.b?) {
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>) {
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>, error: Int) {
                throw AssertionError("sign-in refused: $error ${response.errorMsg}")
            }
        })
        waitFor("the user info after the sign-in") { UserManagerDelegator.getUserInfo() != null }
    }

    /** Runs the main looper for the given time, letting background work land. */
    fun idle(ms: Long) {
        for (t in 0 until ms step 50) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The text of the toast showing, if any. */
    fun toastText(): String? = WindowManagerGlobal.getInstance().windowViews
        .mapNotNull { it.findViewById<TextView>(R.id.a_d) }
        .firstOrNull { it.isAttachedToWindow }?.text?.toString()

    /** Runs the main looper until done() holds. */
    fun waitFor(what: String, done: () -> Boolean) = idleUntil(what, Duration.ZERO, done = done)
}
