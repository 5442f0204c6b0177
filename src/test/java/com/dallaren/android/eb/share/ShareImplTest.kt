package com.dallaren.android.eb.share

import android.app.Activity
import android.os.Looper
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.share.api.ShareData
import com.dallaren.android.eb.share.api.ShareListener
import com.dallaren.android.eb.share.api.ShareReturn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's share entry asks the WeChat OpenSDK, with its signature check in force, whether WeChat
 * is installed before it builds any share. On a device without WeChat the share goes no further:
 * no panel, the caller hears 10011 for its platform, and the user is told.
 */
@RunWith(RobolectricTestRunner::class)
class ShareImplTest {
    @Test
    fun withoutWeChatTheShareIsRefusedAndTheUserTold() {
        Agreement.accept()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<ShareReturn>()

        ShareImpl().share(
            ShareData(activity, sharePlatform = "wx", title = "Book", h5Url = "https://example.org/book?id=3"),
            object : ShareListener { override fun onShareResult(result: ShareReturn) { results.add(result) } })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(ShareReturn(10011, "wx")), results)
        assertEquals(activity.getString(R.string.qy), AccountServices.toastText())
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
