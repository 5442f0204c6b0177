/*
 * Loads the daily reading page's data into DailyReadingPageState and posts user interaction flags,
 * with every request sent through a Pb_Service Rx call subscribed on PrekScheduler.io(). Building
 * the view model starts two independent loads: the current mission, which also triggers the
 * interaction fetch and then chains into that mission's list, and the mission report. State
 * changes go through the companion's applyState and applyStateDeferred, which wrap setState and
 * withState; loadStatus becomes 2 when interaction or list data is stored and 3 when most fetches
 * fail or return nothing usable. Optional (Boolean) -> Unit callbacks carry the outcome back to
 * callers, and DailyReadTracker is filled from the current mission before a page-show report.
 * Nested Consumer classes handle the results of set-level and report-read requests.
 */
package com.dallaren.android.eb.daily_reading.viewmodel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.model.UserInteraction
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.functions.Consumer

class DailyReadingViewModel(initialState: DailyReadingPageState) :
    MvRxViewModel<DailyReadingPageState>(initialState) {
    companion object {
        /**
         * Every method and handler here starts with the same guard: PatchProxy.proxy gets the
         * arguments, the receiver (null for the companion helpers), this field and an integer that
         * differs for each method, and when the result reports isSupported the method returns
         * without running its body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Applies a reducer to the given view model through setState; the reducer receives the
         * current state and returns the copy that replaces it, which lets Rx lambdas and nested
         * handlers update state with one call.
         */
        @JvmStatic
        fun applyState(model: DailyReadingViewModel, reducer: DailyReadingPageState.() -> DailyReadingPageState) {
            if (PatchProxy.proxy(arrayOf(model, reducer), null,
                            DailyReadingViewModel.changeQuickRedirect, true, 901).isSupported) {
                return
            }
            model.setState(reducer)
        }

        /**
         * Passes a read-only block to withState; fetchInteraction uses it to inspect the stored
         * userInteraction before choosing which reducer to apply.
         */
        @JvmStatic
        fun applyStateDeferred(
            model: DailyReadingViewModel,
            reducer: (DailyReadingPageState) -> Unit
        ) {
            if (PatchProxy.proxy(arrayOf(model, reducer), null,
                            DailyReadingViewModel.changeQuickRedirect, true, 905).isSupported) {
                return
            }
            model.withState(reducer)
        }
    }

    /**
     * Both loads start here without callbacks, so the report and the mission data are always
     * requested together on construction, unlike refreshData, which asks for daily data only after
     * the report fails.
     */
    init {
        fetchDailyData()
        fetchDailyMissionReportData()
    }

    /**
     * Each flag is resolved in order: the argument if given, else the value in the stored
     * userInteraction, else true. For example, postInteraction(isFirstEnterTab = false) with a
     * stored module flag of false sends module = false and tab = false.
     */
    fun postInteraction(
        isFirstEnterModule: Boolean? = null,
        isFirstEnterTab: Boolean? = null
    ) {
        if (PatchProxy.proxy(arrayOf(isFirstEnterModule, isFirstEnterTab),
                        this, changeQuickRedirect, false, 900).isSupported) {
            return
        }
        val request = Pb_Service.PostUserInteractionUpdateRequest()
        withState { state ->
            val data = state.userInteraction?.data
            request.isFirstEnterDailyMissionModule = isFirstEnterModule ?: data?.isFirstEnterDailyMissionModule ?: true
            request.isFirstEnterDailyMissionTab = isFirstEnterTab ?: data?.isFirstEnterDailyMissionTab ?: true
            Pb_Service.postUserInteractionUpdateRxJava(request)
                    .subscribeOn(PrekScheduler.io())
                    .subscribe(
                            { response ->
                                LogDelegator.d("DailyReadingViewModel", "postInteraction response ${response.data.toJSONString()}")
                                // A nonzero errNo only produces a toast carrying that code;
                                // neither outcome changes the page state.
                                if (response.errNo != 0) {
                                    ExToastUtil.showToast("引导信息上传失败，请重试，错误码：${response.errNo}")
                                }
                            },
                            { throwable ->
                                LogDelegator.d("DailyReadingViewModel", "setDailyMissionLevel throw ${throwable.message}")
                                ExToastUtil.showToast("引导信息上传失败，请重试，错误码：${throwable.message}")
                            }
                    )
        }
    }

    /**
     * Loads the current mission and, when one exists, its mission list; the callback is invoked
     * once, with false if this fetch fails or has no current mission, and otherwise with whatever
     * getDailyMissionList reports.
     */
    fun fetchDailyData(callback: ((Boolean) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf(callback),
                        this, changeQuickRedirect, false, 897).isSupported) {
            return
        }
        LogDelegator.d("DailyReadingViewModel", "fetchDailyData")
        // The interaction fetch runs alongside this request and is not awaited, so the callback's
        // result never reflects it.
        fetchInteraction()
        Pb_Service.getDailyMissionCurrRxJava(Pb_Service.GetDailyMissionCurrRequest())
                .subscribeOn(PrekScheduler.io())
                .subscribe(
                        { response ->
                            LogDelegator.d("DailyReadingViewModel", "fetchDailyData response ${response.data.toJSONString()}")
                            if (response.data?.curr != null) {
                                applyState(this) {
                                    copy(userCurrMission = response.data)
                                }
                                // The callback is passed along so the caller hears about success
                                // only after the list has loaded.
                                getDailyMissionList(response.data.curr.level, response.data.curr.phase, callback)
                            } else {
                                applyState(this) {
                                    copy(loadStatus = 3)
                                }
                                callback?.invoke(false)
                            }
                            // The tracker is updated on every successful response, including one
                            // without a current mission.
                            val mission = response.data
                            DailyReadTracker.let {
                                // With no current mission, all three tracker fields are reset to 0 so
                                // stale values from an earlier fetch are not reported.
                                if (mission?.curr != null) {
                                    it.bookLevel = mission.curr.level
                                    it.bookStage = mission.curr.phase
                                    // Example: index 2 gives readProgress 2 when isNew is true and
                                    // 3 when it is false.
                                    it.readProgress = if (mission.curr.isNew) {
                                        mission.curr.index
                                    } else {
                                        mission.curr.index + 1 // 已读本数 = 未读本的index + 1
                                    }
                                } else {
                                    it.bookLevel = 0
                                    it.bookStage = 0
                                    it.readProgress = 0
                                }
                                // Example: level 2 and phase 3 give 3 + 65 = 68, which is 'D', and
                                // minus 1 is 'C', so readLevel becomes "L2-C"; without
                                // firstLevelPhase the earlier readLevel is kept.
                                if (response.data?.firstLevelPhase != null) {
                                    // phase 1 is shown as 'A'
                                    it.readLevel = "L${response.data.firstLevelPhase?.level}-${(response.data.firstLevelPhase?.phase?.plus('A'.code))?.toChar()?.minus(1)}"
                                }
                            }
                            // The page-show report is sent after both success and error, so it is
                            // sent once per fetchDailyData call that reaches either handler.
                            DailyReadTracker.reportPageShow()
                        },
                        { throwable ->
                            LogDelegator.d("DailyReadingViewModel", "fetchDailyData throw ${throwable.message}")
                            applyState(this) {
                                copy(loadStatus = 3)
                            }
                            callback?.invoke(false)
                            DailyReadTracker.reportPageShow()
                        }
                )
    }

    /**
     * Stores the server's interaction data as UserInteraction with an id, or sets loadStatus to 3
     * when data is missing or the request fails.
     */
    private fun fetchInteraction() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                        this, changeQuickRedirect, false, 893).isSupported) {
            return
        }
        LogDelegator.d("DailyReadingViewModel", "fetchInteraction")
        val request = Pb_Service.GetUserInteractionGetRequest()
        Pb_Service.getUserInteractionGetRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .subscribe(
                        { response ->
                            LogDelegator.d("DailyReadingViewModel", "fetchInteraction response ${response.data.toJSONString()}")
                            if (response.data != null) {
                                applyStateDeferred(this) { state ->
                                    state.userInteraction?.let {
                                        // The flags checked are those already stored, not the
                                        // response's. Example: stored id 4 with a tab flag of true
                                        // becomes id 5 holding the new data; when neither stored
                                        // flag is true, nothing changes, loadStatus included.
                                        if (it.data?.isFirstEnterDailyMissionTab == true || it.data?.isFirstEnterDailyMissionModule == true) {
                                            applyState(this) {
                                                copy(userInteraction = UserInteraction(it.interactionId + 1, response.data), loadStatus = 2)
                                            }
                                        }
                                        // Returning here keeps an existing interaction from being
                                        // reset to id 0 below.
                                        return@applyStateDeferred
                                    }
                                    // With no stored interaction yet, the first data gets id 0.
                                    applyState(this) {
                                        copy(userInteraction = UserInteraction(0, response.data), loadStatus = 2)
                                    }
                                }
                            } else {
                                applyState(this) {
                                    copy(loadStatus = 3)
                                }
                            }
                        },
                        { throwable ->
                            LogDelegator.d("DailyReadingViewModel", "fetchInteraction throw ${throwable.message}")
                            applyState(this) {
                                copy(loadStatus = 3)
                            }
                        }
                )
    }

    /**
     * Pairs each mission with its picture book and stores the result as dailyData; the callback
     * gets true only when at least one mission came back.
     */
    private fun getDailyMissionList(level: Int, phase: Int, callback: ((Boolean) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf(level, phase, callback),
                        this, changeQuickRedirect, false, 902).isSupported) {
            return
        }
        LogDelegator.d("DailyReadingViewModel", "getDailyMissionList level=$level, phase=$phase")
        val request = Pb_Service.GetDailyMissionListRequest()
        request.level = level
        request.phase = phase
        Pb_Service.getDailyMissionListRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .subscribe(
                        { response ->
                            LogDelegator.d("DailyReadingViewModel", "getDailyMissionList response ${response.data.toJSONString()}")
                            val missions = ArrayList<DailyReadMission>()
                            val data = response.data
                            if (!data.missions.isEmpty()) {
                                for (item in data.missions) {
                                    var picBook: Pb_Service.MissionPicBook? = null
                                    // A linear search where the first book whose id matches bookId
                                    // wins, and null is kept when none match. Example: bookIds [5,
                                    // 7] against books with ids [7] give (null, mission 5) and
                                    // (book 7, mission 7).
                                    for (book in data.books) {
                                        if (book.id == item.bookId) {
                                            picBook = book
                                            break
                                        }
                                    }
                                    missions.add(DailyReadMission(picBook, item))
                                }
                                applyState(this) {
                                    copy(dailyData = missions, loadStatus = 2)
                                }
                                callback?.invoke(true)
                            } else {
                                applyState(this) {
                                    copy(loadStatus = 3)
                                }
                                // An empty mission list is handled like a failure: loadStatus 3
                                // and false.
                                callback?.invoke(false)
                            }
                        },
                        { throwable ->
                            LogDelegator.d("DailyReadingViewModel", "getDailyMissionList throw ${throwable.message}")
                            applyState(this) {
                                copy(loadStatus = 3)
                            }
                            callback?.invoke(false)
                        }
                )
    }

    fun refreshData(callback: ((Boolean) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf(callback),
                        this, changeQuickRedirect, false, 903).isSupported) {
            return
        }
        // The report is tried first; daily data is fetched only when the report fails. The
        // callback receives true when either fetch succeeds and false when both fail.
        fetchDailyMissionReportData { success ->
            LogDelegator.d("DailyReadingViewModel", "refreshData success=$success")
            if (!success) {
                // fetchDailyData's callback reports whether the mission list loaded, so that
                // outcome becomes refreshData's result.
                fetchDailyData { success1 ->
                    callback?.invoke(success1)
                }
            } else {
                callback?.invoke(true)
            }
        }
    }

    /**
     * Stores dailyMissionReport only on a usable response and never touches loadStatus; the
     * callback tells refreshData whether to fall back to the daily data.
     */
    fun fetchDailyMissionReportData(callback: ((Boolean) -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf(callback),
                        this, changeQuickRedirect, false, 892).isSupported) {
            return
        }
        LogDelegator.d("DailyReadingViewModel", "fetchDailyMissionReportData")
        Pb_Service.getDailyMissionReportRxJava(Pb_Service.GetDailyMissionReportRequest())
            .subscribeOn(PrekScheduler.io())
            .subscribe(
                { response ->
                    LogDelegator.d("DailyReadingViewModel", "fetchDailyMissionReportData response ${response.data.toJSONString()}")
                    // Success needs errNo 0 and a non-null, non-empty id: errNo 0 with id ""
                    // yields false, and the previously stored report stays in state.
                    if (response.errNo == 0 && !response.data?.id.isNullOrEmpty()) {
                        applyState(this) {
                            copy(dailyMissionReport = response.data)
                        }
                        callback?.invoke(true)
                    } else {
                        callback?.invoke(false)
                    }
                },
                { throwable ->
                    LogDelegator.d("DailyReadingViewModel", "fetchDailyMissionReportData throw ${throwable.message}")
                    callback?.invoke(false)
                }
            )
    }

    /**
     * Handles the reply to a set-level request: the callback gets the errNo outcome, and on
     * success the page reloads its daily data.
     */
    class SetLevelResponseHandler<T>(
        private val viewModel: DailyReadingViewModel,
        private val callback: ((Boolean) -> Unit)
    ) : Consumer<T> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun accept(response: T) {
            if (PatchProxy.proxy(arrayOf<Any?>(response),
                            this, changeQuickRedirect, false, 888).isSupported) {
                return
            }
            // The handler is generic, but its body needs a PostDailyMissionSetResponse; this cast
            // throws for any other type.
            response as Pb_Service.PostDailyMissionSetResponse
            LogDelegator.d("DailyReadingViewModel", "setDailyMissionLevel response ${response.data.toJSONString()}")
            if (response.errNo == 0) {
                // The callback runs before the reload and the reload has no callback, so true
                // means only that the level was set, not that the new data has arrived.
                callback.invoke(true)
                viewModel.fetchDailyData()
            } else {
                callback.invoke(false)
                ExToastUtil.showToast("切换阶段失败，请重试，错误码：${response.errNo}")
            }
        }
    }

    /**
     * Handles a failed set-level request by invoking the callback with false, logging the message
     * and showing it in a toast.
     */
    class SetLevelErrorHandler<T>(
            private val viewModel: DailyReadingViewModel,
            private val callback: ((Boolean) -> Unit)) : Consumer<T> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun accept(throwable: T) {
            if (PatchProxy.proxy(arrayOf<Any?>(throwable),
                            this, changeQuickRedirect, false, 889).isSupported) {
                return
            }
            // The body needs a Throwable; this cast throws for any other type.
            throwable as Throwable
            callback.invoke(false)
            LogDelegator.d("DailyReadingViewModel", "setDailyMissionLevel throw ${throwable.message}")
            ExToastUtil.showToast("切换阶段失败，请重试，错误码：${throwable.message}")
        }
    }

    /**
     * Only logs the report-read response; it changes no state and shows nothing.
     */
    object ReportReadResponseHandler : Consumer<Pb_Service.PostDailyMissionReportReadResponse> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun accept(response: Pb_Service.PostDailyMissionReportReadResponse) {
            if (PatchProxy.proxy(arrayOf<Any?>(response),
                            this, changeQuickRedirect, false, 890).isSupported) {
                return
            }
            LogDelegator.d("DailyReadingViewModel", "setReportHasRead ${response.toJSONString()}")
        }
    }

    /**
     * Only logs the report-read error message; there is no toast and no callback.
     */
    object ReportReadErrorHandler : Consumer<Throwable> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun accept(throwable: Throwable) {
            if (PatchProxy.proxy(arrayOf(throwable),
                            this, changeQuickRedirect, false, 891).isSupported) {
                return
            }
            LogDelegator.d("DailyReadingViewModel", "setReportHasRead ${throwable.message}")
        }
    }
}
