/*
 * Opens the share panel for the app's panel id after the agreement is accepted, clicks one of the
 * panel's buttons, and checks what the content callback and the panel callback receive. results
 * collects each permission-request state reported by the content's event callback, and
 * dismissedAfterClick records the flag passed to the panel's visibility callback. The main looper
 * is idled after showing the panel and again after the click, so work posted there has run before
 * the assertions.
 */
package com.bytedance.ug.sdk.share

import android.app.Activity
import android.os.Looper
import com.bytedance.ug.sdk.share.api.callback.PanelListener
import com.bytedance.ug.sdk.share.api.callback.PermissionListener
import com.bytedance.ug.sdk.share.api.entity.PermissionState
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig
import com.bytedance.ug.sdk.share.impl.channel.ShareDispatcher
import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.share.SharePanelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The share SDK as the start sets it up (ShareInitTask: the app's share config and panel). */
@RunWith(RobolectricTestRunner::class)
class SharePanelTest {
    @Test
    fun theAppsPanelShowsTheChannelsAndWeChatReportsItsAbsence() {
        Agreement.accept()
        val results = mutableListOf<PermissionState>()
        // Stays null until the visibility callback fires, so the last assertion also fails if that
        // callback never runs.
        var dismissedAfterClick: Boolean? = null
        val content = ShareContent.Builder().setTitle("t").setTargetUrl("https://example.org/p")
            .setEventCallBack(object : PermissionListener.PermissionListenerAdapter() {
                override fun onPermissionRequest(state: PermissionState) { results.add(state) }
            }).build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = ShareSdkManager.getInstance().showPanel(
            SharePanelConfig.Builder(activity).setShareContent(content).setPanelId("2693_eyshare_1")
                .setEventCallback(object : PanelListener.PanelListenerAdapter() {
                    override fun onPanelVisibilityChanged(clicked: Boolean) { dismissedAfterClick = clicked }
                }).build())
        shadowOf(Looper.getMainLooper()).idle()

        // The returned panel must be the app's SharePanelImpl and already showing before the
        // latest dialog is searched for its button.
        assertTrue(panel is SharePanelImpl && panel.isShowing)
        // the WeChat button of the app's panel passes the SDK's WX channel on
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.ra).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one request is expected: the WX channel reports NOT_INSTALLED because the test
        // device has no WeChat app. The panel's visibility callback must then report true for the
        // dismissal that follows the click.
        assertEquals(1, results.size)
        assertEquals(ShareDispatcher.NOT_INSTALLED, results[0].errorCode)
        assertEquals(ShareChannelType.WX, results[0].shareChannelType)
        assertEquals(true, dismissedAfterClick)
    }
}
