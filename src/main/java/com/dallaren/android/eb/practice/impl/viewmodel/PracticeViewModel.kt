/*
 * Holds the practice page's MvRx state and fills it from two asynchronous jobs: downloading the
 * practice resources and fetching the books recommended after a practice. Each job writes its own
 * status field of PracticeState. Callbacks from the resource manager and from the RxJava request
 * change state only through setState or execute.
 */
package com.dallaren.android.eb.practice.impl.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.bytedance.news.common.service.manager.ext.impl
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.impl.state.PracticeState
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler

/**
 * Has no fields of its own; all of its data lives in PracticeState.
 */
class PracticeViewModel(initState: PracticeState) : MvRxViewModel<PracticeState>(initState) {

    /**
     * Downloads the practice resources of the class through the resource manager, reporting the
     * progress and then status 2 (ready) or 3 (failed). Without a resource URL it fails at once.
     */
    fun loadResource(classId: String?, resourceUrl: String?) {
        // The resource manager may be absent. That case, like a null or empty URL, goes straight
        // to status 3 without sending any request.
        val resourceManager = impl(IResourceFacadeApi::class)
        if (resourceUrl.isNullOrEmpty() || resourceManager == null) {
            setState { copy(legoResStatus = 3) }
            return
        }
        setState { copy(legoResStatus = 1) }
        // A null class id is sent as an empty string.
        resourceManager.preloadResource(classId ?: "", resourceUrl, object : PreloadCallback {
            override fun onStart() {
            }

            override fun onProgress(progress: Int) {
                setState { copy(legoResProgress = progress) }
            }

            override fun onPreloadFinish(success: Boolean, error: Exception?) {
                LogDelegator.d("PracticeViewModel", "loadResource success=$success, error=$error")
                // On failure the last reported progress stays; only success forces it to 100.
                setState { copy(legoResProgress = if (success) 100 else legoResProgress, legoResStatus = if (success) 2 else 3) }
            }
        })
    }

    /**
     * The books recommended on the settle page after a practice module of this book.
     */
    fun fetchRecommendBooks(moduleType: Int, bookId: String?, enterScene: Int, enterObjId: String?) {
        val request = Pb_Service.GetPicbookRecommendListRequest().apply {
            // Practice modules recommend as the scenes past listening and follow-read do (3).
            scene = 3
            sceneObjId = bookId
            enterFrom = enterScene
            this.enterObjId = enterObjId
        }
        LogDelegator.d("PracticeViewModel", "fetchRecommendBooks moduleType=$moduleType, book=$bookId")
        // execute maps each Async stage to state: Loading sets status 1, Success stores the items,
        // which may be null, with status 2, and Fail sets status 3.
        Pb_Service.getPicbookRecommendListRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .observeOn(PrekScheduler.main())
            .execute { async ->
                when (async) {
                    is Success -> copy(recommendStatus = 2, recommendBooks = async()?.data?.items)
                    is Fail -> copy(recommendStatus = 3)
                    is Loading -> copy(recommendStatus = 1)
                    else -> this
                }
            }
    }
}
