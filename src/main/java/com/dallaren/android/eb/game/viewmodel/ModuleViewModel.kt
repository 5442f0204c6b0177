/*
 * Drives a module's reading screen state. Each public method builds a protobuf request, runs it on
 * the io scheduler, observes the result on main, writes the outcome into ModuleState and reports
 * it through GameReadingTracker. enterModule uses a plain subscribe with retry and sets state
 * itself. The other requests use MvRx execute, whose reducer also receives the Loading state
 * before Success or Fail. fetchModuleSummary reads studyId from the current state, and only
 * enterModule's success path writes studyId here, so the summary request depends on a module entry
 * having succeeded first.
 */
package com.dallaren.android.eb.game.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.game.state.ModuleState
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ex.network.mvrx.errorMessage
import com.ss.android.ex.network.mvrx.errorNo
import io.reactivex.functions.Consumer

/**
 * The request status fields enterModuleStatus, summaryStatus and shareInfoLoadStatus are set to 2 on success
 * and 3 on failure. No other value is assigned here.
 */
class ModuleViewModel(initState: ModuleState) :
    MvRxViewModel<ModuleState>(initState) {
        /**
         * These handlers live in the companion object, so a single instance of each is shared by
         * every view model.
         */
        companion object {
            // Result handlers for posting a read task
            private val successHandler = object : Consumer<Pb_Service.PostUserInteractionSendEventResponse> {
                override fun accept(response: Pb_Service.PostUserInteractionSendEventResponse) {
                    // A response that arrives can still carry a nonzero errNo, so a delivered
                    // response is logged as a failure in that case.
                    if (response.errNo != 0) {
                        LogDelegator.e(
                            "ModuleViewModel",
                            "post read task failed$response"
                        )
                    } else LogDelegator.d(
                        "ModuleViewModel",
                        "post read task success"
                    )
                }
            }
            private val errorHandler = object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // Errors from the stream arrive here instead of at the success handler. This
                    // handler only logs and never touches state.
                    LogDelegator.e(
                        "ModuleViewModel",
                        "post read task failed$t"
                    )
                }
            }
        }
        
        fun enterModule(classId: String?, moduleId: String?, topicId: String?) {
            
            LogDelegator.d("ModuleViewModel", "enter module, class id:$classId, module id:$moduleId")
            
            // Without both ids nothing is sent or tracked, and enterModuleStatus keeps its previous
            // value.
            if (classId == null || moduleId == null) return
            
            // The event is reported before the request is sent. Each call that passes the id check
            // is later paired with one reportStatus from either the success consumer or the error
            // consumer.
            GameReadingTracker.reportGameEvent("study_id_get")
            val requestParam = Pb_Service.PostModuleEnterRequest().apply {
                this.classId = classId
                this.moduleId = moduleId
                // A null or empty topicId is never assigned, so the request field keeps its
                // default.
                if (!topicId.isNullOrEmpty()) {
                    this.topicId = topicId
                }
            }
            // retry(3) resubscribes up to three more times after an error, so one call makes at
            // most four attempts and the error consumer runs only after the last attempt fails.
            // disposeOnClear ends the stream when the view model is cleared.
            Pb_Service.postModuleEnterRxJava(requestParam)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .retry(3)
                .subscribe(object : Consumer<Pb_Service.PostModuleEnterResponse> {
                    override fun accept(response: Pb_Service.PostModuleEnterResponse) {
                        LogDelegator.d("ModuleViewModel", "post enter module success data=${response.toJSONString()}")
                        setState {
                            // studyId is null when response.data is null. The status still becomes
                            // 2 and any earlier studyId is replaced by null, so a later
                            // fetchModuleSummary sends nothing.
                            val studyId = response.data?.studyId
                            this.copy(
                                enterModuleStatus = 2,
                                studyId = studyId
                            )
                        }
                        // 上报 success
                        GameReadingTracker.reportStatus("study_id_get", response.errNo, response.errMsg)
                    }
                }, object : Consumer<Throwable> {
                    // The failure is reported with code 1 and the throwable's message, falling
                    // back to localizedMessage when message is null.
                    override fun accept(throwable: Throwable) {
                        LogDelegator.e("ModuleViewModel", "post enter module fail, ${throwable.message}")
                        setState {
                            this.copy(
                                enterModuleStatus = 3
                            )
                        }
                        // 上报 fail
                        GameReadingTracker.reportStatus("study_id_get", 1, throwable.message ?: throwable.localizedMessage)
                    }
                }).disposeOnClear()
        }
        
        fun fetchModuleSummary() {
            LogDelegator.d("ModuleViewModel", "fetchModuleSummary")
            // withState reads the state at call time, so a studyId from an enterModule response
            // that is still in flight is not seen.
            withState { state ->
                LogDelegator.d("ModuleViewModel", "fetchModuleSummary, study id:${state.studyId}")
                // With no studyId in the current state, no request is made and summaryStatus is
                // left unchanged.
                state.studyId?.apply sid@{
                    val request = Pb_Service.GetModuleSummaryRequest().apply {
                        // this@sid is the studyId string taken from state. The unlabeled studyId
                        // on the left is the request field, because the inner apply makes the
                        // request the receiver.
                        studyId = this@sid
                    }
                    
                    // execute passes each Async to the lambda as a reducer over the current state.
                    // Loading falls to the else branch, which returns an unchanged copy.
                    Pb_Service.getModuleSummaryRxJava(request)
                        .subscribeOn(PrekScheduler.io())
                        .observeOn(PrekScheduler.main())
                        .execute { async ->
                            when (async) {
                                is Success -> {
                                    LogDelegator.d("ModuleViewModel", "getModuleSummary success")
                                    // 上报 success
                                    GameReadingTracker.reportStatus("dev_request_summery_data", async()?.errNo ?: 0, async()?.errMsg)
                                    // errNo is reported as 0 when the body is null.
                                    // followSummaryTs records the success time in wall-clock
                                    // milliseconds next to the summary data.
                                    copy(
                                        summaryStatus = 2,
                                        followSummaryTs = System.currentTimeMillis(),
                                        followModuleSummary = async()?.data
                                    )
                                }
                                is Fail -> {
                                    // The failure is reported with errorNo, or with 1 when the
                                    // error carries none. The stored summary and its timestamp
                                    // keep their earlier values.
                                    LogDelegator.e("ModuleViewModel", "getModuleSummary fail, ${async.errorNo}, ${async.errorMessage}")
                                    // 上报 fail
                                    GameReadingTracker.reportStatus("dev_request_summery_data", async.errorNo ?: 1, async.errorMessage)
                                    copy(
                                        summaryStatus = 3
                                    )
                                }
                                else -> {
                                    copy()
                                }
                            }
                        }
                }
            }
        }
        
        /** Posts the finished read mission with its sign; the answer leaves the state as it is. */
        fun postReadMissionFinish(picBookId: String?, readMissionSign: String?) {
            // Both arguments are passed through unchecked, even when null, unlike the id check in
            // enterModule.
            val request = Pb_Service.PostReadMissionFinishRequest().apply {
                this.picBookId = picBookId
                this.readMissionSign = readMissionSign
            }
            Pb_Service.postReadMissionFinishRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .execute { this }
        }

        fun fetchShareInfo(moduleId: String?) {
            LogDelegator.d("ModuleViewModel", "fetchShareInfo, module id:$moduleId")
            
            // moduleId is sent as given, null included, because there is no early return.
            val request = Pb_Service.GetFollowWorkShareRequest().apply {
                this.moduleId = moduleId
            }
            
            Pb_Service.getFollowWorkShareRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .execute { async ->
                    when (async) {
                        is Success -> {
                            LogDelegator.d("ModuleViewModel", "fetchShareInfo success")
                            // 上报 success
                            GameReadingTracker.reportStatus("dev_request_follow_work_share", async()?.errNo ?: 0, async()?.errMsg)
                            
                            copy(
                                shareInfoLoadStatus = 2,
                                shareInfo = async()?.data
                            )
                        }
                        is Fail -> {
                            LogDelegator.d("ModuleViewModel", "fetchShareInfo fail, ${async.errorNo}, ${async.errorMessage}")
                            // 上报 fail
                            GameReadingTracker.reportStatus("dev_request_follow_work_share", async.errorNo ?: 1, async.errorMessage)
                            
                            // The failure is reported with errorNo, or 1 when it is absent.
                            // shareErrorCode stores errorNo, which may itself be null, and
                            // shareInfo from an earlier success is not cleared.
                            copy(
                                shareInfoLoadStatus = 3,
                                shareErrorCode = async.errorNo
                            )
                        }
                        else -> {
                            copy()
                        }
                    }
                }
        }
        
        /**
         * scene is passed through convertScene before it is sent, while enterFrom is sent
         * unconverted.
         */
        fun fetchRecommendBooks(
            scene: Int, sceneObjId: String?, enterFrom: Int, enterObjId: String?, moduleFinished: Boolean
        ) {
            
            val request = Pb_Service.GetPicbookRecommendListRequest().apply {
                this.scene = convertScene(scene)
                this.sceneObjId = sceneObjId
                this.enterFrom = enterFrom
                this.enterObjId = enterObjId
            }
            
            Pb_Service.getPicbookRecommendListRxJava(request)
                .subscribeOn(PrekScheduler.io())
                .observeOn(PrekScheduler.main())
                .execute { async ->
                    
                    when (async) {
                        is Success -> {
                            LogDelegator.d("ModuleViewModel", "fetchRecommendBooks success")
                            // 上报 success
                            GameReadingTracker.reportStatus("dev_request_recommend_list", async()?.errNo ?: 0, async()?.errMsg)
                            
                            // moduleFinished picks the list to fill, recommendBooks or
                            // settleRecommendBooks. The other list is untouched. userHasRead is written
                            // either way and defaults to false.
                            if (moduleFinished) {
                                copy(
                                    recommendBooks = async()?.data?.items,
                                    userHasRead = async()?.data?.userHasRead ?: false
                                )
                            } else {
                                copy(
                                    settleRecommendBooks = async()?.data?.items,
                                    userHasRead = async()?.data?.userHasRead ?: false
                                )
                            }
                        }
                        is Fail -> {
                            LogDelegator.d("ModuleViewModel", "fetchRecommendBooks fail, ${async.errorNo}, ${async.errorMessage}")
                            // 上报 fail
                            GameReadingTracker.reportStatus("dev_request_recommend_list", async.errorNo ?: 1, async.errorMessage)
                            
                            // A failed request writes nothing, so neither list nor userHasRead
                            // changes and no status field records the failure.
                            copy()
                        }
                        else -> {
                            copy()
                        }
                    }
                }
        }
        
        /**
         * Maps the incoming scene to the request's scene value: 1 stays 1, 3 becomes 2, and every
         * other value, 0 and 2 included, becomes 3. For example, convertScene(2) returns 3.
         */
        private fun convertScene(scene: Int): Int {
            if (scene == 1)
                return 1
            if (scene == 3)
                return 2
            return 3
        }
    }
