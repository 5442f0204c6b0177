package com.bytedance.ug.sdk.share

import android.app.Activity
import android.view.View
import com.bytedance.ug.sdk.share.api.callback.PanelListener
import com.bytedance.ug.sdk.share.api.callback.PermissionListener
import com.bytedance.ug.sdk.share.api.entity.PermissionState
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.host.HostEventListener
import com.bytedance.ug.sdk.share.api.host.PlatformConfig
import com.bytedance.ug.sdk.share.api.host.ShareConfig
import com.bytedance.ug.sdk.share.api.panel.PanelItem
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig
import com.bytedance.ug.sdk.share.impl.channel.ShareDispatcher
import com.bytedance.ug.sdk.share.impl.manager.ShareSdkManager
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel
import com.bytedance.ug.sdk.share.keep.impl.UIConfigImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.app.Application

@RunWith(RobolectricTestRunner::class)
class SharePanelTest {

    /** The host's panel: keeps what the SDK hands it, as the app's panel does. */
    class HostPanel : ISharePanel {
        var rows: List<List<PanelItem>> = emptyList()
        var listener: ISharePanel.PanelListener? = null
        var shown = false
        override fun initSharePanel(config: SharePanelConfig?, panelRows: MutableList<MutableList<PanelItem>>, l: ISharePanel.PanelListener?) {
            rows = panelRows
            listener = l
        }
        override fun show() { shown = true }
        override fun dismiss() { shown = false; listener?.onDismiss() }
        override fun isShowing() = shown
        override fun showLoadingView() {}
        override fun dismissLoadingView() {}
    }

    @Test
    fun panelShowsChannelsAndWeChatReportsItsAbsence() {
        val events = mutableListOf<String>()
        val panel = HostPanel()
        val config = ShareConfig.Builder()
            .setEventListener(object : HostEventListener {
                override fun onResult(errorCode: Int, tokenType: String?, shareChannel: String?) {}
                override fun onEvent(eventName: String, jsonObject: JSONObject?) { events.add(eventName) }
            })
            .setPlatformConfig(PlatformConfig { JSONObject().put("wechat", "wx-test-id") })
            .setUIConfig(object : UIConfigImpl() {
                override fun getSharePanel(activity: Activity) = panel
            })
            .build()
        ShareSdkManager.getInstance().initConfig(RuntimeEnvironment.getApplication() as Application, config)

        val results = mutableListOf<PermissionState>()
        var dismissedAfterClick: Boolean? = null
        val content = ShareContent.Builder().setTitle("t").setTargetUrl("https://example.org/p")
            .setEventCallBack(object : PermissionListener.PermissionListenerAdapter() {
                override fun onPermissionRequest(state: PermissionState) { results.add(state) }
            }).build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = ShareSdkManager.getInstance().showPanel(
            SharePanelConfig.Builder(activity).setShareContent(content).setPanelId("panel_1")
                .setEventCallback(object : PanelListener.PanelListenerAdapter() {
                    override fun onPanelVisibilityChanged(clicked: Boolean) { dismissedAfterClick = clicked }
                }).build())

        assertTrue(shown === panel && panel.shown)
        val channels = panel.rows[0].map { it.itemType }
        assertTrue(channels.containsAll(listOf(ShareChannelType.WX, ShareChannelType.WX_TIMELINE)))
        assertTrue("ug_sdk_share_panel_show" in events)

        val wx = panel.rows[0].first { it.itemType == ShareChannelType.WX }
        panel.listener!!.onPanelItemClick(View(activity), true, wx)

        assertEquals(1, results.size)
        assertEquals(ShareDispatcher.NOT_INSTALLED, results[0].errorCode)
        assertEquals(ShareChannelType.WX, results[0].shareChannelType)
        assertEquals(true, dismissedAfterClick)
        assertTrue("ug_sdk_share_panel_click" in events)
    }
}
