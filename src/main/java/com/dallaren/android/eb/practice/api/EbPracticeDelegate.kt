/*
 * Routes practice preload, test and open requests to the registered IEbPracticeApi implementation.
 * The implementation is looked up once on first use, and the !! throws there if none is
 * registered.
 */
package com.dallaren.android.eb.practice.api

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.logic.proto.Pb_Service

object EbPracticeDelegate: IEbPracticeApi {

    private val delegate: IEbPracticeApi = impl(IEbPracticeApi::class)!!

    override fun preloadPracticeData(response: Pb_Service.GetPicbookDetailResponse) {
        delegate.preloadPracticeData(response)
    }

    override fun testPractice(context: Context) {
        delegate.testPractice(context)
    }

    /**
     * Nullable isFinished, moduleType and vipLimit pass through unchanged, so the implementation
     * decides what null means.
     */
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
        // Arguments go by position in the interface's order. Swapping two String arguments, such
        // as tosKey and zipUrl, would still compile but pass the wrong values.
        delegate.openPractice(
            context, classId, moduleId, tosKey,
            zipUrl, isFinished, moduleType, stepStatus,
            vipLimit, bookCoverUrl, eventParams, book
          )
    }
}
