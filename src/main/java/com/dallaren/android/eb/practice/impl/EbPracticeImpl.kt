/*
 * Opens the practice game screen and warms its resources before it is opened. `openPractice`
 * builds the game URL from the host base plus query parameters and hands it, along with the book
 * data, to a full-width landscape webview route. `preloadPracticeData` walks a picture-book detail
 * response to find the "practice" module and the resource entry whose resId matches that module's
 * questions. It then starts a zip preload keyed by the course classId and separately fetches the
 * content data. The resource store must be set up before preloading, so it is set up here if it is
 * not ready yet.
 */
package com.dallaren.android.eb.practice.impl

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.network.api.HostApiDelegator
import com.melbelor.android.edu.resourcemanager.ResourceManagerFacade
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.api.EbLegoResFetcherDelegate
import com.dallaren.android.eb.practice.api.IEbPracticeApi
import com.dallaren.android.eb.task.CourseResourceManagerInitTask
import com.dallaren.android.log.LogDelegator

class EbPracticeImpl: IEbPracticeApi {


    companion object {
        const val TAG = "EbPracticeImpl"
    }

    override fun openPractice(
        context: Context,
        classId: String,
        moduleId: String,
        tosKey: String,
        zipUrl: String,
        isFinished: Boolean?,
        moduleType: Int?,
        stepStatus: Int,
        vipLimit: Int?,
        bookCoverUrl: String,
        eventParams: BookDetailEventParams,
        book: Pb_Service.PicBook
    ) {
        val route = SmartRouter.buildRoute(context, "//eb/practice/webview")
        val studyStatus = book.studyStatus
        val practiceUrl = Uri.parse(getPracticePathUrl()).buildUpon()
        practiceUrl.appendQueryParameter("classId", classId.toString())
        practiceUrl.appendQueryParameter("moduleId", moduleId.toString())
        practiceUrl.appendQueryParameter("tosKey", tosKey.toString())
        practiceUrl.appendQueryParameter("isFinished", isFinished.toString())
        practiceUrl.appendQueryParameter("moduleType", moduleType.toString())
        // the book counts as read when its study status is 3
        practiceUrl.appendQueryParameter("isRead", if (studyStatus == 3) "true" else "false")
        // The same values also travel as route extras. Here a null moduleType falls back to 2 and
        // a null vipLimit falls back to 1, while isFinished is passed as it is, including null.
        route
            .withParam("url", practiceUrl.toString())
            .withParam("full_screen", false)
            .withParam("light_status_bar", true)
            .withParam("landscape", true)
            // show the back button
            .withParam("show_back_icon", true)
            .withParam("enter_from", "click")

            .withParam("resourceUrl", zipUrl ?: "")
            .withParam("bookCoverUrl", bookCoverUrl?:"")
            .withParam("classId", classId ?: "")
            .withParam("isFinished", isFinished)
            .withParam("moduleType", moduleType ?: 2)
            .withParam("step_status", stepStatus)
            .withParam("vip_limit", vipLimit ?: 1)
            .withParam("show_title_bar", false)
            .withParam("book_detail_event_params", eventParams)
            .withParam("bookInfo", book)
            .withParam("module_id", moduleId)
            .withAnimation(0, 0)
            .open()
    }

    private fun getPracticePathUrl(): String {
        return HostApiDelegator.egglUrl + "/interaction/game"
    }

    override fun testPractice(context: Context) {
    }

    override fun preloadPracticeData(response: Pb_Service.GetPicbookDetailResponse) {
        // Only the first module whose key is "practice" is used. If the response, data, course or
        // module list is missing, the method returns below without preloading or fetching
        // anything.
        var target :Pb_Service.CourseModule? = null
        if(response != null) {
            val res = response.data
            if(res != null) {
                val course = res.course
                if(course != null) {
                    val modules = course.modules
                    if(modules != null) {
                        for(module in modules) {
                            if(module?.key == "practice") {
                                target = module
                                break
                            }
                        }
                    }
                }
            }
        }

        if(target == null) {
            return
        }

        // This id links the practice module to its downloadable entry in `data.res`. The first
        // entry with an equal resId is taken.
        val resId = target.questions?.resId

        var targetRes:Pb_Service.ResData? = null
        val resData = response?.data
        if(resData != null) {
            val res = resData.res
            if(res != null) {
                for(resItem in res) {
                    if(resItem?.resId == resId) {
                        targetRes = resItem
                        break
                    }
                }
            }
        }

        val track =  response?.data?.course?.classId

        // The zip is preloaded only when both the classId and zipUrlV2 are non-empty. Otherwise
        // this step is skipped, but the content fetch below still runs.
        if (!TextUtils.isEmpty(track) && !TextUtils.isEmpty(targetRes?.zipUrlV2 ?: null)) {
            val actualResourceUrl = targetRes?.zipUrlV2 ?: ""
            // The home screen's resume sets the resource store up; a book opened before it (a link
            // or a push right after the start) has the store set up here, by the same task.
            if (!ResourceManagerFacade.isInitialized) {
                CourseResourceManagerInitTask().run()
            }
            // If no IResourceFacadeApi implementation is registered, `impl` gives null and nothing
            // is preloaded.
            val egglgConfig = impl(IResourceFacadeApi::class)
            egglgConfig?.preloadResource(
                track ?: "",
                actualResourceUrl,
                ResourcePreloadListener(actualResourceUrl)
            )
        }

        // This runs whenever a practice module was found, even when no resource entry matched. In
        // that case it is called with an empty URL. Both callbacks only log.
        EbLegoResFetcherDelegate?.fetchLogoDataActually(
            targetRes?.contentUrlV2 ?: "",
            { result ->
                LogDelegator.d(TAG, "fetchLogoDataActually success")
            }, { errorCode ->
                LogDelegator.d(TAG, "fetchLogoDataActually fail $errorCode")
            }
        )
    }

    /**
     * Receives preload progress for one zip URL and logs it with that URL.
     */
    private class ResourcePreloadListener(private val resourceUrl: String): PreloadCallback {
        override fun onStart() {
            LogDelegator.d(TAG, "onPreloadResourceStart $resourceUrl")
        }

        override fun onProgress(progress: Int) {
            LogDelegator.d(TAG, "onPreloadResourceProcess")
        }

        override fun onPreloadFinish(success: Boolean, error: Exception?) {
            LogDelegator.d(TAG, "onPreloadResourceFinish ")
            val egglgConfig = impl(IResourceFacadeApi::class)
            // Runs after every finish, whether it succeeded or failed, so the store can trim
            // itself after each download.
            egglgConfig?.ensureCapacityIsNotFull()
        }

    }
}
