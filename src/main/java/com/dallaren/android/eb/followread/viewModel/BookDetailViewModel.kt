/*
 * Loads a picture-book detail and the current reading mission for a detail screen, and records the
 * results in BookDetailState. fetchPicBookDetail sends the detail request on PrekScheduler.io().
 * Its result reaches DetailResponseConsumer or ErrorConsumer on the Android main thread, and both
 * reduce state through the two withAsyncState overloads. fetchReadTask takes the same thread path,
 * with inline consumers that set missionRewards or loadStatus. Each method first calls
 * PatchProxy.proxy with changeQuickRedirect and returns early, or returns the proxy result, when
 * it reports isSupported.
 */
package com.dallaren.android.eb.followread.viewModel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.followread.bean.MissionRewards
import com.dallaren.android.eb.followread.state.BookDetailState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.api.EbPracticeDelegate
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class BookDetailViewModel(initState: BookDetailState) :
    MvRxViewModel<BookDetailState>(initState) {

    /**
     * Handles a detail response. A zero errNo counts as success; any other value becomes a Fail
     * carrying errMsg, so a server error and a transport error both end in loadStatus 3.
     */
    private class DetailResponseConsumer(
        private val model: BookDetailViewModel,
        private val isAdminMode: Boolean
    ) : Consumer<Pb_Service.GetPicbookDetailResponse> {

        override fun accept(o: Pb_Service.GetPicbookDetailResponse) {
            if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 2791).isSupported) {
                return
            }
            if (o.errNo == 0) {
                // Preloading sees the response before any lock flags change and before state is
                // set.
                EbPracticeDelegate.preloadPracticeData(o)
                // Admin mode unlocks every course module.
                if (isAdminMode) {
                    // The flag holds the isPreview argument of fetchPicBookDetail, so preview
                    // requests get unlocked modules. A null data, course or modules skips the
                    // loop.
                    o.data?.course?.modules?.forEach {
                        it.isLock = false
                    }
                }

                model.setState {
                    // with(model) supplies the view model as receiver because withAsyncState is a
                    // private extension declared inside it; this@setState names the state being
                    // reduced.
                    with(model) {
                        this@setState.withAsyncState(Success(o), o.data)
                    }
                }
            } else {
                model.setState {
                    with(model) {
                        this@setState.withAsyncState(Fail(Throwable(o.errMsg)))
                    }
                }
            }
        }

    }

    /**
     * Receives errors raised by the detail request itself, not by the server, and stores them as a
     * Fail with loadStatus 3.
     */
    private class ErrorConsumer(private val model: BookDetailViewModel) :
        Consumer<Throwable> {

        override fun accept(t: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 2793).isSupported) {
                return
            }
            model.setState {
                with(model) {
                    this@setState.withAsyncState(Fail(t))
                }
            }
        }

    }

    fun fetchPicBookDetail(id: String, isPreview: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(id, (if (isPreview) 1 else 0).toByte()),
                this, changeQuickRedirect, false, 2802
            ).isSupported
        ) {
            return
        }
        // The same isPreview value goes into the request and into DetailResponseConsumer, so it
        // controls both the server call and the module unlocking.
        Pb_Service.GetPicbookDetailRequest().apply {
            this.id = id
            this.isPreview = isPreview
        }.run {
            Pb_Service.getPicbookDetailRxJava(this)
        }.subscribeOn(
            PrekScheduler.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            DetailResponseConsumer(
                this,
                isPreview
            ), ErrorConsumer(this)
        )
    }

    fun fetchReadTask() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2805).isSupported) {
            return
        }
        setState {
            // Clearing first means an observer of missionRewards sees null until a successful
            // response replaces it. On failure it stays null.
            copy(missionRewards = null)
        }
        Pb_Service.getReadMissionCurrRxJava(Pb_Service.GetReadMissionCurrRequest())
            .subscribeOn(PrekScheduler.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Pb_Service.GetReadMissionCurrResponse> {
                override fun accept(response: Pb_Service.GetReadMissionCurrResponse) {
                    if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 2797).isSupported) {
                        return
                    }
                    if (response.errNo == 0) {
                        // The last reward of type 2 decides the day.
                        val money = response.data?.curr?.rewards?.lastOrNull { it.type == 2 }?.rightDay ?: 0
                        // A missing current mission falls back to day -1 and status 20.
                        MissionRewards(
                            response.data?.curr?.day ?: -1, response.data?.curr?.status
                                ?: 20, money
                        ).run {
                            setState {
                                copy(missionRewards = this@run)
                            }
                        }
                    } else {
                        // This is the same loadStatus field the detail request sets, so a failed
                        // mission fetch also marks the screen as failed.
                        setState {
                            copy(loadStatus = 3)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 2799).isSupported) {
                        return
                    }
                    setState {
                        copy(loadStatus = 3)
                    }
                }
            })
    }

    // Status 2 follows a loaded detail, 3 a failure.
    private fun BookDetailState.withAsyncState(
        async: Success<Pb_Service.GetPicbookDetailResponse>,
        data: Pb_Service.PicBook?
    ): BookDetailState {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                this, async,
                data
            ), this@BookDetailViewModel, changeQuickRedirect, false, 2803
        )
        if (proxy.isSupported) {
            return proxy.result as BookDetailState
        }
        return this.copy(loadStatus = 2, bookDetail = data, bookDetailResponse = async)
    }

    private fun BookDetailState.withAsyncState(
        async: Fail<Pb_Service.GetPicbookDetailResponse>
    ): BookDetailState {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(this, async), this@BookDetailViewModel, changeQuickRedirect, false, 2808
        )
        if (proxy.isSupported) {
            return proxy.result as BookDetailState
        }
        // bookDetail is left unchanged, so a failed reload keeps the previously loaded detail next
        // to the Fail response.
        return this.copy(loadStatus = 3, bookDetailResponse = async)
    }

    companion object {

        /**
         * Shared by every PatchProxy.proxy call in this class; it starts as null here.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
