/*
 * Holds two lists of compiled URL-path regexes, one read through getForceLoginWhiteList and one
 * through getShowErrorToastWhiteList. At construction both lists start empty. A SettingsManager
 * listener is registered, and then initList fills the lists from the LoginSettings JSON strings,
 * falling back to the hard-coded pattern lists below when either string is absent. Each later
 * settings update reruns loadFromSetting, which replaces both lists wholesale. Every list is fully
 * built before it is assigned to a @Volatile field, so readers see either the old list or the new
 * one, never a half-filled one. Every private method and the listener callback first asks
 * PatchProxy.proxy, and returns early or returns its result when it reports isSupported.
 */
package com.dallaren.android.eb.config

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.e
import com.selrirex.android.network.api.IInterceptWhiteList
import com.google.gson.reflect.TypeToken
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.log.LogDelegator

class InterceptWhiteList : IInterceptWhiteList {
    /**
     * Fallback force-login patterns used by loadFromLocal; in each regex source v\\d+ matches a
     * version segment of one or more digits, so /v1/ and /v12/ both match.
     */
    private val eyForceLoginWhiteList = listOf(
        "/api/student/class/schedule/v\\d+/get_list/",
        "/api/student/class/v\\d+/lesson_get_info/",
        "/api/student/class/v\\d+/module_get_info/",
        "/api/student/class/v\\d+/module_finish/",
        "/api/student/class/live_match/v\\d+/enter_classroom/",
        "/api/student/class/learning/v\\d+/get_detail/",
        "/api/student/class/learning/v\\d+/get_unit_detail/",
        "/api/student/trade/v\\d+/create_order_preview/",
        "/api/student/trade/v\\d+/create_order_and_pay/",
        "/api/student/trade/v\\d+/pay/",
        "/api/student/trade/v\\d+/cancel_order/",
        "/api/student/trade/v\\d+/get_pay_result/",
        "/api/student/trade/v\\d+/order_coupon_list/",
        "/api/student/operation/v\\d+/clain_coupon/",
        "/api/student/user/v\\d+/submit_info/",
        "/api/student/user/v\\d+/get_order_list/",
        "/api/student/user/v\\d+/get_delivery_list/"
    )

    /**
     * Fallback error-toast patterns; the last entry spells out v1, so it matches only that version
     * and not /v2/.
     */
    private val eyShowErrorToastWhiteList = listOf(
        "/api/student/class/schedule/v\\d+/submit_time/",
        "/api/student/class/v\\d+/lesson_get_info/",
        "/api/student/class/live_match/v\\d+/get_study_report/",
        "/api/student/class/learning/v\\d+/get_lesson_report/",
        "/api/student/class/learning/v\\d+/get_detail/",
        "/api/student/class/learning/v\\d+/get_unit_detail/",
        "/api/student/trade/v\\d+/create_order_preview/",
        "/api/student/trade/v\\d+/create_order_and_pay/",
        "/api/student/trade/v\\d+/pay/",
        "/api/student/trade/v\\d+/cancel_order/",
        "/api/student/trade/v\\d+/get_pay_result/",
        "/api/student/trade/v\\d+/order_coupon_list/",
        "/api/student/operation/v\\d+/clain_coupon/",
        "/api/student/user/v\\d+/submit_address/",
        "/api/student/user/v\\d+/submit_info/",
        "/api/student/user/v\\d+/get_order_list/",
        "/api/student/user/v\\d+/get_delivery_list/",
        "/api/student/trade/v1/create_order_nopay/"
    )

    /**
     * Fallback force-login patterns placed ahead of the ey list by loadFromLocal; entries that
     * appear twice, such as submit_order_address, are compiled twice and kept as separate Regex
     * objects.
     */
    private val egglForceLoginWhiteList = listOf(
        "/api/enlightenment/trade/v\\d+/create_free_order/",
        "/api/enlightenment/buy/v\\d+/create_order_preview/",
        "/api/enlightenment/buy/v\\d+/order_coupon_list/",
        "/api/enlightenment/buy/v\\d+/create_order_preview/",
        "/api/enlightenment/buy/v\\d+/create_order_and_pay/",
        "/api/enlightenment/buy/v\\d+/pay/",
        "/api/marketing_center/prekbook/v\\d+/submit_prebook/",
        "/api/enlightenment/buy/v\\d+/get_pay_result/",
        "/api/enlightenment/buy/v\\d+/submit_order_address/",
        "/api/enlightenment/buy/v\\d+/submit_order_address/",
        "/api/enlightenment/buy/v\\d+/create_order_no_pay/",
        "/api/enlightenment/course/v\\d+/get_meta_list/",
        "/api/enlightenment/course/v\\d+/list_integration/",
        "/api/enlightenment/user/v\\d+/get_group_list/",
        "/xx/course/v\\d+/table/get_course_table_detail",
        "/api/enlightenment/message/v\\d+/get_unread_msg_info/",
        "/api/enlightenment/message/v\\d+/get_msg_list/",
        "/api/enlightenment/after_class/v\\d+/get_subject_gallery_list/",
        "/api/enlightenment/after_class/v\\d+/get_showtime_list/",
        "/api/enlightenment/after_class/v\\d+/get_showtime_info/",
        "/api/student/class/learning/v\\d+/publish_works/",
        "/api/student/fm/v\\d+/finish_fm_listening/",
        "/api/student/picbook/v\\d+/get_picbook_detail/",
        "/api/enlightenment/after_class/v\\d+/get_picbook_list/",
        "/api/student/picbook/v\\d+/submit_eval_result/",
        "/api/student/picbook/v\\d+/finish_evaluation/",
        "/api/student/class/v\\d+/get_share_base_info/",
        "/api_external/v\\d+/game/category/list",
        "/api/ef_api/song/v\\d+/get_new_song_list/",
        "/api/ef_api/song/v\\d+/get_song_list/",
        "/api/ef_api/song/v\\d+/get_fresh_unlock_list/",
        "/api/enlightenment/song/v\\d+/follow_song/",
        "/api/enlightenment/song/v\\d+/get_followed_song_list/",
        "/api/enlightenment/user/v\\d+/get_personal_info/",
        "/api/enlightenment/user/v\\d+/get_address_list/",
        "/api/enlightenment/user/v\\d+/submit_address_info/",
        "/api/enlightenment/user/v\\d+/get_coupon_list/",
        "/api/enlightenment/user/v\\d+/get_group_list/",
        "/api/enlightenment/user/v\\d+/get_week_report_list/",
        "/api/student/class/learning/v\\d+/get_week_report_mfs/",
        "/api/enlightenment/user/v\\d+/get_work_list_and_comment/",
        "/api/enlightenment/user/v\\d+/get_work_info/",
        "/api/enlightenment/user/v\\d+/get_medal_list/",
        "/api/enlightenment/user/v\\d+/get_picbook_work_list/",
        "/api/enlightenment/user/v\\d+/get_order_list/",
        "/api/enlightenment/user/v\\d+/get_delivery_list/",
        "/api/enlightenment/misc/v\\d+/get_cs_page/",
        "/api/enlightenment/user/v\\d+/get_teacher_list/",
        "/api/enlightenment/message/v\\d+/get_mail_list/",
    )

    /**
     * Fallback error-toast patterns, placed ahead of eyShowErrorToastWhiteList in toastList.
     */
    private val egglShowErrorToastWhiteList = listOf(
        "/api/enlightenment/user/v\\d+/submit_personal_info/",
        "/api/enlightenment/misc/v\\d+/report_data/",
        "/api/enlightenment/trade/v\\d+/create_free_order/",
        "/api/enlightenment/buy/v\\d+/create_order_preview/",
        "/api/enlightenment/buy/v\\d+/create_order_and_pay/",
        "/api/enlightenment/buy/v\\d+/pay/",
        "/api/enlightenment/buy/v\\d+/submit_order_address/",
        "/api/enlightenment/buy/v\\d+/submit_order_address/",
        "/api/enlightenment/buy/v\\d+/create_order_no_pay/",
        "/api/student/class/learning/v\\d+/publish_works/",
        "/api/student/fm/v\\d+/finish_fm_listening/",
        "/api/student/picbook/v\\d+/submit_eval_result/",
        "/api/student/picbook/v\\d+/finish_evaluation/",
        "/api/student/class/audio_evaluation/v\\d+/init/",
        "/api/student/class/audio_evaluation/v\\d+/submit/",
        "/api/student/class/audio_evaluation/v\\d+/finish/",
        "/api/enlightenment/user/v\\d+/submit_address_info/"
    )
    @Volatile
    private var loginList: List<Regex>
    @Volatile
    private var toastList: List<Regex>

    /**
     * The listener is registered before initList runs, so a settings update delivered during or
     * after construction reruns loadFromSetting.
     */
    init {
        // Starting empty means the getters return an empty list rather than null even if both
        // loads fail.
        loginList = emptyList()
        toastList = emptyList()
        SettingsManager.registerListener(object : e {
            override fun onSettingsUpdate(settings: com.bytedance.news.common.settings.api.SettingsData?) {
                if (PatchProxy.proxy(arrayOf(settings), this, changeQuickRedirect, false, 2562).isSupported) {
                    return
                }
                LogDelegator.d(TAG, "refresh")
                // Unlike initList, a refresh that finds no settings leaves the current lists
                // untouched instead of reverting to the local defaults.
                refreshList()
            }
        }, false)
        initList()
    }

    private fun refreshList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2554).isSupported) {
            return
        }
        try {
            loadFromSetting()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2555).isSupported) {
            return
        }
        // Local defaults are used only when loadFromSetting returns false; if it throws instead,
        // the catch skips loadFromLocal and the lists keep their empty initial values.
        try {
            val loadFromSetting = loadFromSetting()
            LogDelegator.d(TAG, "loadFromSetting $loadFromSetting")
            if (!loadFromSetting) {
                loadFromLocal()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when LoginSettings yields data whose forceLoginWhiteList and
     * showErrorToastWhiteList are both non-null. Both lists are then replaced by the parsed
     * patterns alone, with no local patterns merged in. Any null along the way returns false and
     * changes nothing.
     */
    private fun loadFromSetting(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2556)
        if (result.isSupported) {
            return result.result as Boolean
        }

        val mLoginSettings = SettingsManager.obtain(LoginSettings::class.java)
        val settings = mLoginSettings?.getSettings()
        settings?.forceLoginWhiteList?.let { whiteList1 ->
            settings.showErrorToastWhiteList?.let { whiteList2 ->
                loginList = mutableListOf<Regex>().apply { add(getList(whiteList1)) }
                // loginList is already assigned before the toast JSON is parsed, so a malformed
                // showErrorToastWhiteList throws after the login list has changed, and the
                // caller's catch leaves toastList at its previous value.
                toastList = mutableListOf<Regex>().apply { add(getList(whiteList2)) }
                log("loadFromSetting")

                return true
            }
        }
        return false
    }

    /**
     * Parses a JSON array of strings; for example ["/p/v\\d+/"] yields the single pattern
     * /p/v\d+/. Malformed JSON makes Gson throw, and the exception propagates to the catch in
     * initList or refreshList.
     */
    private fun getList(forceLoginWhiteList: String): List<String> {
        val result = PatchProxy.proxy(arrayOf(forceLoginWhiteList), this, changeQuickRedirect, false, 2557)
        if (result.isSupported) {
            return result.result as List<String>
        }

        return com.dallaren.android.json.GsonHelper.GSON.fromJson(forceLoginWhiteList, StringListTypeToken().type)
    }

    private fun log(msg: String) {
        if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 2558).isSupported) {
            return
        }
        // Logs sizes rather than contents; with the defaults loaded, each size is the total of
        // both fallback lists, repeated entries included.
        LogDelegator.d(TAG, "$msg loginList.size ${loginList.size} toastList.size ${toastList.size}")
    }

    /**
     * Concatenates the eggl patterns before the ey patterns for each list, replacing whatever was
     * assigned before.
     */
    private fun loadFromLocal() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2559).isSupported) {
            return
        }
        loginList = mutableListOf<Regex>().apply {
            add(egglForceLoginWhiteList)
            add(eyForceLoginWhiteList)
        }
        toastList = mutableListOf<Regex>().apply {
            add(egglShowErrorToastWhiteList)
            add(eyShowErrorToastWhiteList)
        }
        log("loadFromLocal")
    }

    /**
     * Compiles each string into a Regex and appends it. A pattern with invalid regex syntax throws
     * from Regex(it), which aborts the load before the field is assigned.
     */
    private fun MutableList<Regex>.add(list: List<String>) {
        if (PatchProxy.proxy(arrayOf(this, list), this@InterceptWhiteList, changeQuickRedirect, false, 2560).isSupported) {
            return
        }
        list.forEach {
            // Resolves to the member MutableList.add(Regex) because the argument is a Regex, not a
            // List<String>, so this call does not recurse into the extension.
            add(Regex(it))
        }
    }

    /**
     * Subclassed so Gson can read the generic ArrayList<String> type at runtime, which a plain
     * class literal would lose to erasure.
     */
    private class StringListTypeToken : TypeToken<ArrayList<String>>()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "InterceptWhiteList"
    }

    // 返回一个list，如果匹配上其中的一个就需要强制登录
    override fun getForceLoginWhiteList(): List<Regex> {
        // Returns the current reference. A later update swaps the field rather than changing this
        // list, so a caller that holds on to it keeps the old patterns.
        return loginList
    }

    override fun getShowErrorToastWhiteList(): List<Regex> {
        return toastList
    }
}
