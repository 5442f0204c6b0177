/*
 * Reacts to a mission report by showing a pass-level dialog and logging a popup_show tracking
 * event. Reports that are null or have an empty id are only logged. When the dialog is dismissed,
 * the report is marked read on the server, the guide flags are cleared, page data is refreshed,
 * and a praise dialog is asked for. Both the read request and the tracking event are gated by
 * their own PatchProxy.proxy checks.
 */
package com.dallaren.android.eb.daily_reading

import android.content.DialogInterface
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.eb.daily_reading.view.PassLevelDialogFragment
import com.dallaren.android.eb.daily_reading.viewmodel.DailyReadingViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import org.json.JSONObject

internal class MissionReportHandler(
    private val fragment: DailyReadingFragment
) : Function1<Pb_Service.MissionReport?, Unit> {
    override fun invoke(dailyMissionReport: Pb_Service.MissionReport?) {
        if (PatchProxy.proxy(
                arrayOf(dailyMissionReport),
                this,
                changeQuickRedirect,
                false,
                713
            ).isSupported
        ) {
            return
        }

        // The report is logged before any check, so a null report is logged as well.
        LogDelegator.d("DailyReadingFragment", "dailyMissionReport=${dailyMissionReport?.toJSONString()}")

        // A null report or one with no id leaves hasLoadedPosition unchanged, shows no dialog and
        // sends no event.
        dailyMissionReport?.takeIf { !it.id.isNullOrEmpty() }?.let { report ->
            fragment.hasLoadedPosition = true

            PassLevelDialogFragment(report).apply {
                // The listener runs each time the dialog is dismissed, and only then is the report
                // marked read.
                setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialogInterface: DialogInterface) {
                        // Inside this anonymous object, changeQuickRedirect still resolves to the
                        // handler's companion field.
                        if (PatchProxy.proxy(
                                arrayOf(dialogInterface),
                                this,
                                changeQuickRedirect,
                                false,
                                712
                            ).isSupported
                        ) return

                        LogDelegator.d("DailyReadingFragment", "OnDismissListener")
                        // Mark the report as read on the server
                        val viewModel = fragment.viewModel
                        val reportId = report.id
                        // A supported proxy here skips the read request but not the flag reset and
                        // refresh below.
                        if (!PatchProxy.proxy(
                                arrayOf(reportId),
                                viewModel,
                                DailyReadingViewModel.changeQuickRedirect,
                                false,
                                895
                            ).isSupported
                        ) {
                            val request = Pb_Service.PostDailyMissionReportReadRequest()
                            request.id = reportId
                            // The request runs on the io scheduler and both callbacks are empty,
                            // so the dismiss flow goes on without waiting for or reacting to the
                            // result.
                            Pb_Service.postDailyMissionReportReadRxJava(request)
                                .subscribeOn(PrekScheduler.io())
                                .subscribe({ }, { })
                        }
                        // Both flags are cleared before applyState runs, so the applied state sees
                        // them off. When the dialog closes because the host activity is destroyed,
                        // the fragment has no activity left and no praise dialog is asked for.
                        fragment.isGuideCheckPending = false
                        fragment.needRefreshGuide = false
                        fragment.viewModel
                            .refreshData()
                        (fragment.activity as? BaseActivity)?.showPraiseDialog("update_report")
                    }
                })
            }.safeShow(fragment.parentFragmentManager, PassLevelDialogFragment::class.java.simpleName)

            val tracker = DailyReadTracker
            val upgradeLevel = report.upgradeLevel
            val upgradePhase = report.upgradePhase
            // When the proxy is supported, no tracking event is sent from here; the dialog is
            // still shown.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(upgradeLevel, upgradePhase),
                    tracker,
                    DailyReadTracker.changeQuickRedirect,
                    false,
                    799
                ).isSupported
            ) {
                // With no tracker manager available, the event is dropped.
                getGGLTrackerManagerDelegator()?.let { trackerManager ->
                    val params = JSONObject()
                    params.put("page_name", "read")
                    // Book level, stage and progress come from values held on DailyReadTracker,
                    // while the upgrade level and stage come from this report.
                    params.put("book_level", DailyReadTracker.bookLevel)
                    params.put("book_stage", DailyReadTracker.bookStage)
                    params.put("read_progress", DailyReadTracker.readProgress)
                    params.put("popup_name", "upgrade_report")
                    params.put("upgrade_level", upgradeLevel)
                    params.put("upgrade_stage", upgradePhase)
                    trackerManager.onEvent("popup_show", params)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
