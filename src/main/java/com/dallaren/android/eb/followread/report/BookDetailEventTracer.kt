/*
 * Sends book-detail analytics events by merging shared context into each event's JSON parameters.
 * Callers set bookDetail, eventParams and the book label fields on the singleton, then sendEvent
 * adds entry, recommendation and block values from eventParams, book fields from bookDetail, the
 * label id and name, and home tab and package info. It then logs the merged object and hands it to
 * the tracker. trackButtonClick builds a book_detail button_click payload and sends it through
 * sendEvent. Because the state is global, values set for one book stay in place until overwritten.
 */
package com.dallaren.android.eb.followread.report

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.BookDetailEventParams
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import org.json.JSONObject

object BookDetailEventTracer {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var bookDetail: Pb_Service.PicBook? = null

    var eventParams: BookDetailEventParams? = null

    /**
     * Unlike the nullable fields, these are non-null, so the label keys are always written.
     */
    var bookLabelName: String = ""
    var bookLabelId: String = ""

    /**
     * Mutates the passed object in place, overwriting any caller keys that share these names.
     */
    fun sendEvent(eventName: String, param: JSONObject) {
        if (PatchProxy.proxy(
                arrayOf(
                    eventName,
                    param
                ), this, changeQuickRedirect, false, 2564
            ).isSupported
        ) {
            return
        }
        // Every key is written; a null value removes the key from the JSON object.
        param.put("enter_from", eventParams?.enterFrom)
        param.put("booklist_name", eventParams?.bookListName)
        param.put("booklist_id", eventParams?.bookListId)
        param.put("show_id", eventParams?.showId)
        param.put("request_id", eventParams?.requestId)
        param.apply {
            put("book_id", bookDetail?.id)
            put("book_name", bookDetail?.title)
            put("book_type", bookDetail?.type)
            put("book_level", bookDetail?.level)

            put("booklabel_id", bookLabelId)
            put("booklabel_name", bookLabelName)

            // Flags go out as 1 or 0; a missing bookDetail counts as 0.
            put("is_free_limit", if (bookDetail?.isTempFree == true) 1 else 0)
            put("book_vip", if (bookDetail?.isVip == true) 1 else 0)
            put("step_status", bookDetail?.studyStatus)

            put("cur_rec_type", eventParams?.recType)
            put("cur_rec_booklist", eventParams?.recBookList)
            put("cur_rec_block", eventParams?.recBlock)
            put("cur_rec_label", eventParams?.recLabel)
            put("block_id", eventParams?.blockId)
            put("block_title", eventParams?.blockTitle)
            put("block_order", eventParams?.blockOrder)

            // Home tab and package values are read from PkgInfoApiDelegate at send time, not
            // cached.
            put("home_tab_id", PkgInfoApiDelegate.getTabId())
            put("home_tab_name", PkgInfoApiDelegate.getTabName())
            put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
            put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
        }
        LogDelegator.d(
            "BookDetailEventTracer",
            "sendEvent params ${param.toJSONString()}"
        )
        // If no tracker delegator is returned, the event is dropped after being logged.
        getGGLTrackerManagerDelegator()?.onEvent(eventName, param)
    }

    private var counter = 1
    fun trackButtonClick(buttonName: String, sessionId: String? = null) {
        if (PatchProxy.proxy(
                arrayOf(
                    buttonName,
                    sessionId
                ), this, changeQuickRedirect, false, 2565
            ).isSupported
        ) {
            return
        }
        JSONObject().apply {
            put("page_name", "book_detail")
            put("button_name", buttonName)
            // The session_id key is left out entirely when no id is given.
            if (sessionId != null) {
                put("session_id", sessionId)
            }
        }.let { param ->
            sendEvent("button_click", param)
        }
    }

}
