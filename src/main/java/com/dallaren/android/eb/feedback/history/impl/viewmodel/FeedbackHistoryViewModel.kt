/*
 * Drives the feedback history screen: fetching past feedback, posting new text feedback, uploading
 * images and paging more history in from the top or bottom. Requests run as RxJava observables
 * whose bodies run on the io scheduler and whose results are observed on the main thread. Each
 * subscription is tied to the view model's lifetime through executeBiz. Results reach
 * FeedbackState only as reducers passed to updateState, mostly through runSubmitImages. Ids of
 * fetched items collect in two priority queues so later requests can refer to the newest id, and
 * two LoadMoreController instances gate paging with a small status value.
 */
package com.dallaren.android.eb.feedback.history.impl.viewmodel

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.retrofit2.mime.h
import com.bytedance.ttnet.utils.RetrofitUtils
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.feedback.history.impl.api.FeedbackApiService
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackItem
import com.dallaren.android.eb.feedback.history.impl.state.FeedbackState
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.android.common.applog.AppLog
import com.dallaren.android.uploader.image.ImageUploadItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Built with the initial FeedbackState. Every later state change is a reducer, so this class keeps
 * only request bookkeeping outside the state: the queues, flags and controllers.
 */
class FeedbackHistoryViewModel constructor(feedbackState: FeedbackState) : MvRxViewModel<FeedbackState>(feedbackState) {
    /**
     * Natural ordering puts the smallest id at the head. 20 is only the initial capacity, and the
     * queue grows without bound. Duplicates are kept, so an id fetched twice without an
     * EMPTY_OR_RESULT reset appears twice. Example: offering 5, 9, 7 makes peek() return 5.
     */
    internal val feedbackIds = PriorityBlockingQueue<Int>(20)
    // Highest id first
    internal val sortedFeedbackIds = PriorityBlockingQueue(20, DescendingIntComparator)
    /**
     * Set to true together with hasMore after each successful fetch, and set back to false by
     * every load-more callback below.
     */
    val isLoadingMore = AtomicBoolean(false)
    val hasMore = AtomicBoolean(true)
    /**
     * Chosen once, when the view model is built. Later calls check isUseBoe again only to pick
     * between the Boe and non-Boe methods of this same service.
     */
    internal val apiService = if (AppConfigDelegate.isUseBoe()) RetrofitUtils.d("https://api.example/.boe-gateway.example",
        FeedbackApiService::class.java) else RetrofitUtils.d("https://api.example/", FeedbackApiService::class.java)
    var selectedPhotos: List<LocalMedia>? = null
    /**
     * Top controller, answering FINGER_DOWN. Its callbacks move the status to 1 on show, 2 on
     * doing and 0 on a network error. Because tryLoadMore acts only at status 0, a second pull
     * while one is pending does nothing.
     */
    val mTopLoadMoreController = LoadMoreController(this, LoadMoreTriggerType.FINGER_DOWN, {
        // When the proxy reports isSupported, the callback returns at once and skips the flag,
        // reducer and status changes.
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2273).isSupported) {
            return@LoadMoreController
        }
        isLoadingMore.set(false)
        hasMore.set(false)
        FeedbackHistoryViewModel.runSubmitImages(this, TopLoadMoreReady)
        // Moving to 1 right after the reducer blocks further tryLoadMore calls until something
        // resets the status to 0.
        it.setStatus(1)
    }, {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2275).isSupported) {
            return@LoadMoreController
        }
        isLoadingMore.set(false)
        hasMore.set(false)
        FeedbackHistoryViewModel.runSubmitImages(this, TopLoadMoreLoading)
        it.setStatus(2)
    }, TopLoadMoreSuccess(this), { loadController, throwable ->
        if (PatchProxy.proxy(arrayOf(loadController, throwable), this, changeQuickRedirect,
                false, 2282).isSupported) {
            return@LoadMoreController
        }
        isLoadingMore.set(false)
        hasMore.set(false)
        FeedbackHistoryViewModel.runSubmitImages(this, TopLoadMoreStatusReset)
        // Status 0 reopens the controller, so the user can retry the top load with another
        // gesture.
        loadController.setStatus(0)
        LogDelegator.d("check_img", "onLoadMoreNetError:".plus(throwable))
    })
    /**
     * Bottom counterpart of mTopLoadMoreController, answering FINGER_UP. It follows the same
     * status sequence and flag resets, but uses bottom reducers and adds logcat lines for the show
     * and doing steps.
     */
    val mBottomLoadMoreController = LoadMoreController(this, LoadMoreTriggerType.FINGER_UP, {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2262).isSupported) {
            return@LoadMoreController
        }
        Log.d("check_state", "onLoadMoreToShow")
        isLoadingMore.set(false)
        hasMore.set(false)
        FeedbackHistoryViewModel.runSubmitImages(this, BottomLoadMoreReady)
        it.setStatus(1)
    }, {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2264).isSupported) {
            return@LoadMoreController
        }
        Log.d("check_state", "onLoadMoreDoing")
        isLoadingMore.set(false)
        hasMore.set(false)
        FeedbackHistoryViewModel.runSubmitImages(this, BottomLoadMoreLoading)
        it.setStatus(2)
    }, BottomLoadMoreSuccess(this), { loadController, throwable ->
        if (PatchProxy.proxy(arrayOf(loadController, throwable), this, changeQuickRedirect,
                false, 2271).isSupported) {
            return@LoadMoreController
        }
        isLoadingMore.set(false)
        hasMore.set(false)
        FeedbackHistoryViewModel.runSubmitImages(this, BottomLoadMoreStatusReset)
        loadController.setStatus(0)
        LogDelegator.d("check_img", "onLoadMoreNetError:".plus(throwable))
    })

    /**
     * Fetches one page of history and merges it into state according to feedbackType. The create
     * body calls onComplete directly on the io thread, before the main-thread consumer sees
     * onNext. onResult is called only on failure. Example: uploadFeedbackText passes page 0, size
     * 1, the newest id as client_id and NEW_PLUS_OLD, so only the append reducer runs.
     */
    fun fetchFeedbackHistory(page: Int? = 0, client_id: Int? = 0, size: Int? = 20, onComplete: (List<FeedbackItem>) -> Unit, onResult: (Boolean, String) -> Unit, feedbackType: FeedbackPlusType = FeedbackPlusType.EMPTY_OR_RESULT) {
        if (PatchProxy.proxy(arrayOf(page, client_id, size, onComplete, onResult, feedbackType),
                this, changeQuickRedirect, false, 2310).isSupported) {
            return
        } else {
            // The two branches differ only in the endpoint method, the reducers and the next
            // consumer. A change to one usually needs a mirrored change in the other.
            if (AppConfigDelegate.isUseBoe()) {
                this.executeBiz(
                    Observable.create<String> {
                        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false,
                                2246).isSupported) {
                            return@create
                        } else {
                            try {
                                // Blocking call on the io thread. Anything it throws lands in the
                                // catch below and becomes onError.
                                var result = apiService.getBoeFeedbackList(AppConfigDelegate.aid,
                                    AppLog.getServerDeviceId(), AppLog.jG(),
                                    AppConfigDelegate.appName + "-android", client_id, page,
                                    size, "zh-Hans").FT()?.body()
                                // Any body whose message is not exactly "success", including a
                                // null body, takes the empty path below.
                                result = if (result?.message == "success") result else null
                                if (result != null) {
                                    isLoadingMore.set(true)
                                    hasMore.set(true)
                                    LogDelegator.d("check_img", "succeed set feedbackList")
                                    // EMPTY_OR_RESULT clears both queues before replacing the
                                    // list. NO_CHANGE applies a reset reducer, and NEW_PLUS_OLD
                                    // appends. OLD_PLUS_NEW falls into the empty else, so no
                                    // reducer runs for it.
                                    when (feedbackType) {
                                        FeedbackPlusType.EMPTY_OR_RESULT -> {
                                            FeedbackHistoryViewModel.resetQueues(this)
                                            FeedbackHistoryViewModel.runSubmitImages(this, RefreshWithResult(result))
                                        }
                                        FeedbackPlusType.NO_CHANGE -> FeedbackHistoryViewModel.runSubmitImages(this, RefreshReset)
                                        FeedbackPlusType.NEW_PLUS_OLD -> FeedbackHistoryViewModel.runSubmitImages(this, RefreshAppend(result))
                                        else -> {}
                                    }
                                    // 放入两个队列中
                                    result?.data?.forEach {
                                        // Ids go into both queues for every feedbackType,
                                        // including NO_CHANGE and OLD_PLUS_NEW.
                                        feedbackIds.offer(it.id)
                                        sortedFeedbackIds.offer(it.id)
                                    }

                                    // 处理成功的情况
                                    onComplete(result?.data ?: emptyList())
                                    // This is the only emission. The emitter is never completed,
                                    // so the subscription lasts until an error ends it or
                                    // executeBiz disposes it.
                                    it.onNext(result?.message ?: "")

                                } else {
                                    LogDelegator.d("check_img", "fetch empty")
                                    // On a non-success response the caller still gets an empty
                                    // list and the state is cleared. onResult is not called on
                                    // this path.
                                    onComplete(emptyList())
                                    FeedbackHistoryViewModel.runSubmitImages(this, RefreshClear)
                                }

                            } catch (throwable: Exception) {
                                //数据请求失败
                                LogDelegator.d("check_img", "exception on request: " + throwable.printStackTrace())
                                //使Observable回调onError方法 我们的错误捕获也可以在这里进行
                                if (!it.isDisposed) {
                                    // The isDisposed check keeps the error from going to an
                                    // emitter that is already disposed. Without it, RxJava would
                                    // pass the error to its global error handler.
                                    it.onError(throwable)
                                }
                            }
                        }
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        BoeHistoryNextConsumer,
                        object : Consumer<Throwable> {
                            // Runs on the main thread because of observeOn. It updates state and
                            // then reports failure to the caller with a retry prompt.
                            override fun accept(t: Throwable) {
                                if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false,
                                        2249).isSupported) {
                                    return
                                }
                                LogDelegator.d("check_img", "失败！失败信息：" + t.message) //失败Throwable 本方法为我们的错误回调处理可以在这里进行各种操作..
                                FeedbackHistoryViewModel.runSubmitImages(
                                    this@FeedbackHistoryViewModel,
                                    MarkSubmitting)
                                onResult(false, "加载失败，请点击按钮重试")
                            }
                        }
                    )
                )
            } else {
                //请求
                this.executeBiz(
                    Observable.create<String> {
                        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false,
                                2254).isSupported) {
                            return@create
                        } else {
                            try {
                                // Same flow as the Boe branch above, but against the non-Boe
                                // endpoint and with the Reload reducers.
                                var result = apiService.getFeedbackList(AppConfigDelegate.aid,
                                    AppLog.getServerDeviceId(), AppLog.jG(),
                                    AppConfigDelegate.appName + "-android", client_id, page,
                                    size, "zh-Hans").FT()?.body()
                                result = if (result?.message == "success") result else null
                                if (result != null) {
                                    isLoadingMore.set(true)
                                    hasMore.set(true)
                                    LogDelegator.d("check_img", "succeed set feedbackList")
                                    when (feedbackType) {
                                        FeedbackPlusType.EMPTY_OR_RESULT -> {
                                            FeedbackHistoryViewModel.resetQueues(this)
                                            FeedbackHistoryViewModel.runSubmitImages(this, ReloadWithResult(result))
                                        }
                                        FeedbackPlusType.NO_CHANGE -> FeedbackHistoryViewModel.runSubmitImages(this, ReloadReset)
                                        FeedbackPlusType.NEW_PLUS_OLD -> FeedbackHistoryViewModel.runSubmitImages(this, ReloadAppend(result))
                                        else -> {}
                                    }
                                    // 放入两个队列中
                                    result?.data?.forEach {
                                        feedbackIds.offer(it.id)
                                        sortedFeedbackIds.offer(it.id)
                                    }

                                    // 处理成功的情况
                                    onComplete(result?.data ?: emptyList())
                                    it.onNext(result?.message ?: "")

                                } else {
                                    LogDelegator.d("check_img", "fetch empty")
                                    onComplete(emptyList())
                                    FeedbackHistoryViewModel.runSubmitImages(this, ReloadClear)
                                }

                            } catch (throwable: Exception) {
                                //数据请求失败
                                LogDelegator.d("check_img", "exception on request: " + throwable.printStackTrace())
                                //使Observable回调onError方法 我们的错误捕获也可以在这里进行
                                if (!it.isDisposed) {
                                    it.onError(throwable)
                                }
                            }
                        }
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        SubmitSuccessLogConsumer,
                        object : Consumer<Throwable> {
                            // Main-thread mirror of the Boe error consumer, using
                            // LoadedStateUpdater as its reducer.
                            override fun accept(t: Throwable) {
                                if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false,
                                        2257).isSupported) {
                                    return
                                }
                                LogDelegator.d("check_img", "失败！失败信息：" + t.message) //失败Throwable 本方法为我们的错误回调处理可以在这里进行各种操作..
                                FeedbackHistoryViewModel.runSubmitImages(
                                    this@FeedbackHistoryViewModel,
                                    LoadedStateUpdater)
                                onResult(false, "加载失败，请点击按钮重试")
                            }
                        }
                    )
                )
            }
            // Issued on the caller's thread right after subscribing, whatever the request's
            // outcome turns out to be.
            this.updateState(FetchLoadingUpdate)
        }
    }

    /**
     * Posts the text along with app and device identifiers. On a "success" message it emits
     * onNext, which the success consumer reports through onResult. It then fetches one item after
     * the newest known id with NEW_PLUS_OLD, so the new entry is appended. Any other message
     * becomes an error.
     */
    @SuppressLint("CheckResult")
    fun uploadFeedbackText(feedbackText: String, onResult: (Boolean, String) -> Unit) {
        if (PatchProxy.proxy(arrayOf(feedbackText, onResult), this, changeQuickRedirect, false,
                2298).isSupported) {
            return
        } else {
            executeBiz(
                Observable.create<String> {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false,
                            2290).isSupported) {
                        return@create
                    } else {
                        try {
                            if (AppConfigDelegate.isUseBoe()) {
                                var result = apiService.postBoeFeedbackList(
                                    mapOf(
                                        "aid" to h(AppConfigDelegate.aid.toString()),
                                        "device_id" to h(AppLog.getServerDeviceId().toString()),
                                        "iid" to h(AppLog.jG().toString()),
                                        "appKey" to h(AppConfigDelegate.appName + "-android"),
                                        "app_name" to h(AppConfigDelegate.appName),
                                        "content" to h(feedbackText)
                                    )
                                ).FT()?.body()
                                result = if (result?.message == "success") result else null
                                if (result != null) {
                                    LogDelegator.d("check_img", "succeed uploadText")
                                    // onNext comes before the follow-up fetch, and the same
                                    // onResult is passed to that fetch. A failed follow-up can
                                    // therefore report failure after the post has already reported
                                    // success.
                                    it.onNext(result?.message ?: "")
                                    //fetchFeedbackHistory upload后进行拉取
                                    fetchFeedbackHistory(0, sortedFeedbackIds.peek(), 1,
                                        EmptyListHandler, onResult, FeedbackPlusType.NEW_PLUS_OLD)
                                } else {
                                    // Emits a fixed failure exception, which
                                    // SubmitErrorCallbackConsumer receives on the main thread.
                                    if (!it.isDisposed) {
                                        LogDelegator.d("check_img", "失败")
                                        it.onError(Exception("反馈失败！"))
                                    }
                                }
                            } else {
                                // Same as the Boe branch apart from the endpoint and the
                                // empty-list handler given to the follow-up fetch.
                                var result = apiService.postFeedbackList(
                                    mapOf(
                                        "aid" to h(AppConfigDelegate.aid.toString()),
                                        "device_id" to h(AppLog.getServerDeviceId().toString()),
                                        "iid" to h(AppLog.jG().toString()),
                                        "appKey" to h(AppConfigDelegate.appName + "-android"),
                                        "app_name" to h(AppConfigDelegate.appName),
                                        "content" to h(feedbackText)
                                    )
                                ).FT()?.body()
                                result = if (result?.message == "success") result else null
                                if (result != null) {
                                    LogDelegator.d("check_img", "succeed uploadText")
                                    it.onNext(result?.message ?: "")
                                    //fetchFeedbackHistory upload后进行拉取
                                    fetchFeedbackHistory(0, sortedFeedbackIds.peek(), 1,
                                        EmptyListHandlerAlt, onResult, FeedbackPlusType.NEW_PLUS_OLD)
                                } else {
                                    if (!it.isDisposed) {
                                        LogDelegator.d("check_img", "失败")
                                        it.onError(Exception("反馈失败！"))
                                    }
                                }
                            }

                        } catch (throwable: Exception) {
                            LogDelegator.d("check_img", "exception")
                            //使Observable回调onError方法 我们的错误捕获也可以在这里进行
                            if (!it.isDisposed) {
                                it.onError(throwable)
                            }
                        }
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    SubmitSuccessCallbackConsumer(onResult),
                    SubmitErrorCallbackConsumer(onResult)
                )
            )
        }
    }

    /** Ties a request's subscription to this view model: it is disposed when the view model is cleared. */
    private fun executeBiz(disposable: Disposable) = disposable.disposeOnClear()

    /** Fetches the signed-in user's latest info for the avatar beside the user's own messages. */
    fun getUserAvatar() {
        // The refreshed user info reaches state through UserAvatarUpdater, not through a return
        // value.
        UserManagerDelegator.refreshUserInfoFromNet(UserAvatarUpdater(this))
    }

    /**
     * Uses withState to hand a snapshot of the current state, together with onResult, to
     * SubmitImagesAction.
     */
    fun submitFeedbackImageOneByOne(onResult: (Boolean, String) -> Unit) {
        if (PatchProxy.proxy(arrayOf(onResult), this, changeQuickRedirect, false, 2300).isSupported) {
            return
        } else {
            withState(SubmitImagesAction(this, onResult))
        }
    }

    /**
     * Uses withState to pass the picked media and the current state snapshot to SetPhotoAction.
     */
    fun setPhoto(selectList: List<LocalMedia>) {
        if (PatchProxy.proxy(arrayOf(selectList), this, changeQuickRedirect, false, 2307).isSupported) {
            return
        } else {
            withState(SetPhotoAction(this, selectList))
        }
    }

    companion object {
        /**
         * Passed to each PatchProxy.proxy check in the outer class. The nested controller and the
         * enums carry their own field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * On API 29 and later it returns androidQToPath. Below that it returns compressPath, or
         * path when compressPath is null. Example: on API 28 with no compressed copy, path is
         * returned. A static proxy check and one bound to viewModel come first, and either can
         * supply the string instead.
         */
        @JvmStatic
        fun getMediaPath(viewModel: FeedbackHistoryViewModel, item: LocalMedia): String {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(viewModel, item),
                null,
                changeQuickRedirect,
                true,
                2297
            )
            return if (result.isSupported) result.result as String else viewModel.let { vm ->
                val vmResult: PatchProxyResult = PatchProxy.proxy(arrayOf(item), vm, changeQuickRedirect, false,
                        2303)
                if (vmResult.isSupported) vmResult.result as String else if (Build.VERSION.SDK_INT >= 29) item.androidQToPath else item.compressPath ?: item.path
            }
        }

        /**
         * Empties both id queues. fetchFeedbackHistory calls it before the replacing reducer of
         * EMPTY_OR_RESULT, so ids from the old list do not feed a later client_id.
         */
        @JvmStatic
        fun resetQueues(viewModel: FeedbackHistoryViewModel) {
            if (PatchProxy.proxy(arrayOf(viewModel), null, changeQuickRedirect, true, 2311).isSupported) {
                return
            } else {
                viewModel.let {
                    if (PatchProxy.proxy(arrayOf(), it, changeQuickRedirect, false,
                            2309).isSupported) {
                        return
                    } else {
                        it.feedbackIds.clear()
                        it.sortedFeedbackIds.clear()
                    }
                }
            }
        }

        /**
         * Uploads one image off the main thread through FeedbackPostSubscriber. The success and
         * error consumers report an Int to onResult. The work runs only when neither the static
         * nor the instance proxy check reports supported, and the subscription is bound through
         * executeBiz.
         */
        @JvmStatic
        fun uploadImage(viewModel: FeedbackHistoryViewModel, imagePath: String, firstNode: ImageUploadItem, onResult: (Int) -> Unit) {
            if (PatchProxy.proxy(arrayOf(viewModel, imagePath, firstNode, onResult), null,
                    changeQuickRedirect, true, 2304).isSupported) {
                return
            } else if (!PatchProxy.proxy(arrayOf(imagePath, firstNode, onResult),
                    viewModel, changeQuickRedirect, false, 2296).isSupported) {
                viewModel.executeBiz(
                    Observable.create<String>(FeedbackPostSubscriber(viewModel, firstNode, imagePath))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            SubmitSuccessConsumer<String>(onResult),
                            SubmitErrorConsumer<Throwable>(onResult)
                        )
                )
            }
        }

        /**
         * Forwards any reducer to updateState. The load-more callbacks and the fetch outcomes in
         * this file use it to change state.
         */
        @JvmStatic
        fun runSubmitImages(viewModel: FeedbackHistoryViewModel, action: (FeedbackState) -> FeedbackState) {
            if (PatchProxy.proxy(arrayOf(viewModel, action), null, changeQuickRedirect, true, 2306).isSupported) {
                return
            } else {
                viewModel.updateState(action)
            }
        }
    }

    /**
     * Gates one paging direction with a status of 0, 1 or 2. Only tryLoadMore reads the status and
     * only setStatus writes it, while the owner's callbacks decide when it moves.
     */
    class LoadMoreController(val viewModel: FeedbackHistoryViewModel, val triggerType: LoadMoreTriggerType, onLoadMoreToShow: ((LoadMoreController) -> Unit)?, val onLoadMoreDoing: ((LoadMoreController) -> Unit), val onLoadMoreSuccess: ((LoadMoreController, List<FeedbackItem>) -> Unit), val onLoadMoreNetError: ((LoadMoreController, Throwable) -> Unit)) {
        /**
         * Starts at 0, so the first tryLoadMore call on a new controller proceeds.
         */
        private val status = AtomicInteger(0)
        /**
         * Kept private, so within this class only tryLoadMore invokes it. When it is null,
         * tryLoadMore goes straight to queueing the runnable.
         */
        private val onLoadMoreToShow = onLoadMoreToShow

        fun setStatus(status: Int) {
            if (PatchProxy.proxy(arrayOf(status), this, changeQuickRedirect, false, 2237).isSupported) {
                return
            } else {
                // Values outside 0..2 are clamped: setStatus(5) stores 2 and setStatus(-1) stores
                // 0.
                this.status.set(status.coerceIn(0, 2))
            }
        }

        /**
         * Acts only at status 0. The show callback runs first on the caller's thread, then
         * LoadMoreRunnable is queued on the common pool with onResult and clear.
         */
        fun tryLoadMore(onResult: (Boolean, String) -> Unit, clear: () -> Unit) {
            if (PatchProxy.proxy(arrayOf(onResult, clear), this, changeQuickRedirect, false, 2236).isSupported) {
                return
            } else {
                val currentStatus = status.get()
                if (currentStatus == 0) {
                    onLoadMoreToShow?.invoke(this)
                    PrekThreadPool.common().execute(LoadMoreRunnable(this, onResult, clear))
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Records which gesture a controller answers: the top controller uses FINGER_DOWN and the
     * bottom one FINGER_UP.
     */
    enum class LoadMoreTriggerType {
        FINGER_UP, FINGER_DOWN;
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Merge mode for fetchFeedbackHistory. OLD_PLUS_NEW has no branch there, so no reducer is
     * built from its result.
     */
    enum class FeedbackPlusType {
        OLD_PLUS_NEW, NEW_PLUS_OLD, EMPTY_OR_RESULT, NO_CHANGE;
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
