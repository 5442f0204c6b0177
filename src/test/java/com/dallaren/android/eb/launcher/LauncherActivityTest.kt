package com.dallaren.android.eb.launcher

import com.dallaren.android.eb.StandInTest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.selrirex.android.biz.DeepLinkManagerDelegate
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.home.impl.MainActivity
import com.dallaren.android.eb.launcher.privacy.AgreementDialogFragment
import com.dallaren.android.eb.launcher.store.AgreementSharedPs
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.routes.AppUserRoutes

/**
 * The splash and privacy agreement: on a first start the dialog shows; 'disagree' closes the app,
 * 'agree' stores the choice, plays the splash and leaves for the sign-in screen when signed out, for the
 * home screen when signed in; a later start shows no dialog. A link from outside opens it too.
 */
class LauncherActivityTest : StandInTest() {
    @Before
    fun setUp() {
        // a fresh install: the store outlives a test
        LocalStoreDelegator.save("com.dallaren.android.eb.com.prek.android.eb.launcher", "show_agreement", false)
    }

    private fun launch(): LauncherActivity {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // the dialog is posted through Rx's delay, which runs on real time
        HomeTests.waitFor { dialogOf(activity) != null || activity.isFinishing }
        return activity
    }

    private fun dialogOf(activity: LauncherActivity) = activity.supportFragmentManager
        .findFragmentByTag(AgreementDialogFragment::class.java.simpleName) as AgreementDialogFragment?

    @Test
    fun disagreeClosesTheApp() {
        val activity = launch()
        val dialog = dialogOf(activity)!!
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.bl).text.isNotEmpty())
        dialog.requireView().findViewById<TextView>(R.id.wn).performClick()
        assertTrue(activity.isFinishing)
        assertTrue(AgreementSharedPs.shouldShowAgreement())
    }

    @Test
    fun signedOutAgreeOpensTheSignIn() {
        val activity = launch()
        dialogOf(activity)!!.requireView().findViewById<TextView>(R.id.bk).performClick()
        // no SIM number to pre-fetch: the phone sign-in, once the splash has played
        HomeTests.waitFor { activity.isFinishing }
        assertEquals(PhoneLoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun agreeStoresTheChoiceAndEntersTheApp() {
        signIn()
        val activity = launch()
        dialogOf(activity)!!.requireView().findViewById<TextView>(R.id.bk).performClick()
        assertFalse(AgreementSharedPs.shouldShowAgreement())
        // the splash loads on Lottie's thread, then plays on the main looper's clock
        HomeTests.waitFor { activity.isFinishing }
        // signed in: the home screen (//ggl/home/app_home)
        assertEquals(MainActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        val later = launch()
        assertNull(dialogOf(later))
        assertTrue(later.isFinishing)
    }

    @Test
    fun aLinkOpensTheLauncherAndTheHomeScreenOpensItsBook() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("eb4823://book/detail?book_id=pb-101")).addCategory(Intent.CATEGORY_BROWSABLE)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.eb.example/a")).addCategory(Intent.CATEGORY_BROWSABLE)
        val packages = RuntimeEnvironment.getApplication().packageManager
        for (intent in listOf(link, web)) {
            assertEquals(LauncherActivity::class.java.name, packages.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name)
        }
        val activity = Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get()
        // the home screen deals with the link the launcher read
        DeepLinkManagerDelegate.dealDeepLink(activity)
        val book = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, book.component?.className)
        assertEquals("pb-101", book.getStringExtra("book_id"))
    }

    /** Signs in through the account SDK against the stand-in server, as AccountManagerTest does. */
    private fun signIn() {
        AccountManagerDelegator.init()
        val api = com.bytedance.sdk.account.c.d.co(RuntimeEnvironment.getApplication())
        var sent = false
        api.a("13800000001", 24, 0, null, -1, 0, null, null, mutableMapOf(), object : com.bytedance.sdk.account.e.b.a.b() {
            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>?) {
                sent = true
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e>, error: Int) {
                throw AssertionError("no code sent: $error")
            }
        })
        AccountServices.waitFor("the code") { sent }
        api.a("13800000001", AppUserRoutes.inbox("13800000001"), null, object : com.bytedance.sdk.account.e.b.a.a() {
            override fun f(response: com.bytedance.sdk.account.a.a.b?) {
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>) {
            }

            override fun a(response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d>, error: Int) {
                throw AssertionError("sign-in refused: $error")
            }
        })
        AccountServices.waitFor("the sign-in") { AccountManagerDelegator.isLogin() }
    }
}
