/*
 * Builds and shows a home operation popup from a server popup config, and returns the dialog, or
 * null when the host can no longer show it. The dialog shows the poster image. A jump opens the
 * popup's url, and both jump and close report a click with the matching isClose flag. After the
 * dialog is shown, the popup is recorded on the server and a "popup_show" event is sent when a
 * tracker manager exists.
 */
package com.dallaren.android.eb.homepage.main.fragment

import androidx.fragment.app.FragmentActivity
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.dialog.CommonOperateDialog
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel.PopRefreshFailConsumer
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel.PopRefreshSuccessConsumer
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import org.json.JSONObject

/**
 * 首页弹窗内容展示
 */
internal class PopupOperationDialogLambda(
    private val activity: FragmentActivity,
    private val fragment: BaseChildFragment,
    private val popupInfo: Pb_Service.Popup
) : () -> CommonOperateDialog? {
    override fun invoke(): CommonOperateDialog? {

        // Nothing is shown or reported when the activity is finishing or destroyed, or the
        // fragment is detached. Callers must handle the null result.
        if (activity.isFinishing || activity.isDestroyed || !fragment.isAdded) {
            return null
        }

        val popupOperationDialog = CommonOperateDialog(
            activity,
            operateUrl = popupInfo.posterUrl,
            jumpCallBack = {
                if (fragment.isAdded) {
                    // The fragment is checked again because the click can come long after the
                    // dialog was built. The click is reported even when the url is not opened.
                    fragment.openUrl(popupInfo.url)
                }
                HomepageTracker.reportPopupClick(
                    configId = popupInfo.id,
                    popupTitle = popupInfo.title, isClose = false,
                )
            },
            closeCallback = {
                HomepageTracker.reportPopupClick(
                    configId = popupInfo.id,
                    popupTitle = popupInfo.title, isClose = true
                )
            }
        )

        // The dialog is shown first, so the server record and the show event are sent only for a
        // popup that was actually shown.
        popupOperationDialog.show()

        // 上报弹窗已展示
        val request = Pb_Service.PostHomePopupRecordRequest()
        request.popupId = popupInfo.id
        // The record call runs on io, and its result is handled on the main thread by the shared
        // success and failure consumers.
        Pb_Service.postHomePopupRecordRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .subscribe(PopRefreshSuccessConsumer.instance, PopRefreshFailConsumer.instance)

        val trackerManager = getGGLTrackerManagerDelegator()
        // When no tracker manager is available the event is skipped, but the shown dialog is still
        // returned.
        if (trackerManager != null) {
            // The event parameters start from the tracker's common parameters and add the page
            // name, popup name, title and config id.
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("page_name", "home")
            params.put("popup_name", "activity")
            params.put("popup_title", popupInfo.title)
            params.put("config_id", popupInfo.id)
            trackerManager.onEvent("popup_show", params)
        }
        return popupOperationDialog
    }
}
