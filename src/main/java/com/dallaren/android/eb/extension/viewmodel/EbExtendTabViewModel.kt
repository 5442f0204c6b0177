/*
 * Loads the extension tab's home data and, when exactly one brand comes back, pages through that
 * brand's song topic list. fetchExtend first shows the cached home response via getOldStateFirst,
 * then requests fresh data on the io scheduler with up to three retries and maps each Async stage
 * to homeStatus. On success applyExpandHome saves the response and starts fetchSingleBrandList for
 * a sole brand. fetchSingleBrandList shows the cached first page, then requests the page held in
 * singleCurrentPage, appends it to the list already in state, and advances the counter unless it
 * was started from cached data.
 */
package com.dallaren.android.eb.extension.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.dallaren.android.eb.extension.cache.ExtendTabStore
import com.dallaren.android.eb.extension.state.EbExtendState
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.logic.proto.Pb_Service.Brand
import com.dallaren.android.eb.logic.proto.Pb_Service.GetExpandHomeRequest
import com.dallaren.android.eb.logic.proto.Pb_Service.GetExpandHomeResponse
import com.dallaren.android.eb.logic.proto.Pb_Service.GetExpandSongTopicListRequest
import com.dallaren.android.eb.logic.proto.Pb_Service.RecFunnyRecord
import com.dallaren.android.eb.logic.proto.Pb_Service.SongTopicSimple
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import java.util.concurrent.atomic.AtomicInteger

// homeStatus / singleTopicStatus: 1 加载中, 2 成功, 3 失败
class EbExtendTabViewModel(state: EbExtendState) : MvRxViewModel<EbExtendState>(state) {

    companion object {
        private const val TAG = "EgglExtendTabViewModel"
    }

    /**
     * Page counter starting at 1, read by both fetch paths and the success callback, and advanced
     * only after a successful load that was not started from cached data.
     */
    val singleCurrentPage = AtomicInteger(1)

    /** 自由图:获取知识拓展页首页数据 **/
    fun fetchExtend() {

        // Cached data is applied before the network call so content shows while loading; if there
        // is no cached response nothing changes here.
        getOldStateFirst()
        executeBiz(
            Pb_Service.getExpandHomeRxJava(GetExpandHomeRequest())
                .subscribeOn(
                    PrekScheduler.io()
                ).observeOn(PrekScheduler.main())
                .retry(3)
        ) { async ->
            val state = this
            // These values are used only in the Success branch.
            val recFunnyRecord = async()?.data?.recFunnyRecord
            val brandList = async()?.data?.brandList
            when (async) {
                is Success -> {
                    applyExpandHome(state, async, recFunnyRecord, brandList, false)
                }
                is Loading, is Uninitialized -> {
                    state.copy(homeStatus = 1)
                }
                is Fail -> {
                    state.copy(homeStatus = 3)
                }
            }
        }
    }

    // 进入后先获取缓存数据展示
    private fun getOldStateFirst() {
        LogDelegator.d(TAG, "getOldStateFirst")
        val response = ExtendTabStore.instance.getHomeResponse()
        response?.let {
            val recFunnyRecord = it.data?.recFunnyRecord
            val brandList = it.data?.brandList
            setState {
                copy(
                    recFunnyRecord = recFunnyRecord,
                    brandList = brandList,
                    homeStatus = 2
                )
            }
            // With exactly one brand its topics are loaded too; passing true keeps the page
            // counter unchanged, so the fresh home response later requests the same page again.
            if (brandList?.size == 1) {
                LogDelegator.d(TAG, "getOldStateFirst fetchSingleBrandList ${brandList[0].id}")
                fetchSingleBrandList(brandList[0].id, true)
            }
        }
    }

    // 首页数据返回成功后缓存并更新状态
    fun applyExpandHome(
        state: EbExtendState,
        async: Async<GetExpandHomeResponse?>,
        recFunnyRecord: RecFunnyRecord?,
        brandList: MutableList<Brand>?,
        isOldData: Boolean = false
    ): EbExtendState {
        val response = async()
        // A failed save is logged and swallowed so the state update below still happens.
        try {
            val api = impl(ILocalStoreApi::class)
            // If impl finds no ILocalStoreApi it returns null and the save is skipped.
            api?.save("sp_extend_tab_store", "expand_home_response", GsonHelper.toJson(response))
        } catch (e: Throwable) {
            LogDelegator.e("ExtendTabStore", "setHomeResponse $e")
        }

        LogDelegator.d(TAG, "fmGetExtendSuccess first")
        if (brandList?.size == 1) {
            LogDelegator.d(
                TAG,
                "fmGetExtendSuccess fetchSingleBrandList ${brandList[0].id}"
            )
            // This runs inside a state reducer but starts a separate request; it does not change
            // the state returned below.
            fetchSingleBrandList(brandList[0].id)
        }
        return state.copy(
            homeAsync = async,
            recFunnyRecord = recFunnyRecord,
            brandList = brandList,
            homeStatus = 2
        )
    }

    /**
     * 获取单品牌下歌曲列表
     * Boolean:该接口是否刷新最新出来
     * **/
    fun fetchSingleBrandList(brandId: String, isOldData: Boolean = false) {
        // On page 1 this queues a reset to the cached list with singleHasMore true and
        // singleCurrentPageIndex -1; MvRx applies queued setState calls before the withState block
        // reads state.
        getOldSingleBrandFirst(brandId)
        withState { state ->
            if (!state.singleHasMore) {
                return@withState
            }
            val list = ArrayList<SongTopicSimple>()
            val nowPage = singleCurrentPage.get()
            // Refuses to skip ahead: if the last loaded page was 2, a counter of 3 proceeds but 4
            // returns. An index of -1, meaning the list came from cache, bypasses the check.
            if (state.singleCurrentPageIndex != -1 && nowPage > state.singleCurrentPageIndex + 1) {
                return@withState
            }
            LogDelegator.d(TAG, "nowPage:$nowPage isOldData:$isOldData")
            // Earlier pages are kept only if the list came from the network; a cached list (index
            // -1) is dropped and replaced by the response.
            if (nowPage > 1 && state.singleTopicList != null) {
                if (state.singleCurrentPageIndex != -1) {
                    list.addAll(state.singleTopicList)
                }
            }
            executeBiz(
                Pb_Service.getExpandSongTopicListRxJava(GetExpandSongTopicListRequest().apply {
                    this.brandId = brandId
                    this.page = nowPage
                    // Five topics per page.
                    this.size = 5
                }).subscribeOn(
                    PrekScheduler.io()
                ).observeOn(PrekScheduler.main())
                    .retry(3)
            ) { async ->
            val state = this
                when (async) {
                    is Success -> {
                        val pageData = async()?.data
                        val songList = pageData?.data
                        val pageInfo = pageData?.page
                        songList?.also {
                            LogDelegator.e(
                                TAG,
                                "singleCurrentPage.get():${singleCurrentPage.get()} pageData.page:${pageInfo?.page}"
                            )
                            // 没有分页信息时直接追加，否则只追加与当前页一致的数据
                            if (pageInfo == null) {
                                list.addAll(songList)
                            } else {
                                // A reply for a page other than the counter's, such as a late
                                // reply after the counter moved on, leaves state unchanged.
                                if (singleCurrentPage.get() == pageInfo.page) {
                                    list.addAll(songList)
                                } else {
                                    return@executeBiz state
                                }
                            }
                        }
                        // Only the first page is cached, keyed by brand id, and
                        // getOldSingleBrandFirst reads it back; the counter is still at the
                        // requested page here.
                        if (singleCurrentPage.get() == 1) {
                            ExtendTabStore.instance.setSongTopicResponse(brandId, async())
                        }
                        // Runs started from cached data leave the counter alone, so the same page
                        // is requested again later.
                        if (!isOldData) {
                            singleCurrentPage.incrementAndGet()
                        }

                        LogDelegator.d(
                            TAG,
                            "singleTopicStatus:${state.singleTopicStatus}"
                        )
                        // Missing page info stops paging: hasMore becomes false and the index 0,
                        // so a later call with the counter at 2 fails the 2 > 0 + 1 check.
                        state.copy(
                            singleTopicList = list,
                            singleHasMore = pageInfo?.hasMore ?: false,
                            singleCurrentPageIndex = pageInfo?.page ?: 0,
                            singleTopicStatus = 2
                        )
                    }

                    is Loading, is Uninitialized -> {
                        state.copy(singleTopicStatus = 1)
                    }

                    is Fail -> {
                        state.copy(singleTopicStatus = 3)
                    }
                }
            }
        }
    }

    // 进入后先获取缓存数据展示
    private fun getOldSingleBrandFirst(brandId: String) {
        // The cache is read only while the counter is still 1; with nothing cached the list
        // becomes null, and singleHasMore true still lets the network fetch run.
        if (singleCurrentPage.get() == 1) {
            val response = ExtendTabStore.instance.getSongTopicResponse(brandId)
            setState {
                copy(
                    singleTopicList = response?.data?.data,
                    singleHasMore = true,
                    singleCurrentPageIndex = -1,
                    singleTopicStatus = 2
                )
            }
        }
    }

}
