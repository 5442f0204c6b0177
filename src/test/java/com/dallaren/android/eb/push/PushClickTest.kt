package com.dallaren.android.eb.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.bytedance.push.PushSdk
import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.launcher.LauncherActivity
import com.dallaren.android.eb.login.impl.PhoneLoginActivity
import com.mitara.pushcommon.notification.NoticeManager
import com.selrirex.android.biz.DeepLinkManagerDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The push start registers with the vendor channels; a click on a push the vendor SDK shows reaches
 * the app's click handler: with no screen alive the launcher gets the link, signed out the sign-in
 * opens and the link is kept for after it, signed in the link's page opens.
 */
class PushClickTest : StandInTest() {
    private val link = "eb4823://book/detail?book_id=7&push_source=daily"

    /** Shows the push as the vendor SDK does, clicks it and returns the screen it opened. */
    private fun click(notifyId: Int): android.content.Intent {
        val app = RuntimeEnvironment.getApplication()
        val noticeManager = NoticeManager.getInstance(app)
        NoticeManager.showNotification(app, noticeManager.parseMessage(40L + notifyId,
            """{"notify_id": $notifyId, "title": "New book", "desc": "The Red Hen", "action": 4, "scheme_uri": "$link"}"""))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).getNotification(notifyId).contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aClickOpensItsLinkAsTheAppStands() {
        Agreement.accept()
        // the start (PushInitTask) registered with the vendor channels: Meizu's adapter finds no keys in the app's configuration
        assertEquals(listOf("1:106:0:configuration error"), PushSdk.getMonitor().registerErrors)
        // the screens of the process's earlier tests are gone, as in a process the click starts
        while (AppLifecycleMonitor.getTopActivity() != null) {
            AppLifecycleMonitor.onActivityDestroyed(AppLifecycleMonitor.getTopActivity()!!)
        }

        val launcher = click(5)
        assertEquals(LauncherActivity::class.java.name, launcher.component?.className)
        assertEquals(link, launcher.getStringExtra("uri"))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(PhoneLoginActivity::class.java.name, click(6).component?.className)
        AccountServices.signIn("13800000013")
        DeepLinkManagerDelegate.dealDeepLink(host)
        val kept = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, kept.component?.className)
        assertEquals("7", kept.getStringExtra("book_id"))

        val page = click(7)
        assertEquals(BookDetailActivity::class.java.name, page.component?.className)
        assertEquals("7", page.getStringExtra("book_id"))
    }
}
