/*
 * Stores home-page values through LocalStoreDelegator under one group: a cold-start counter, the
 * date an operation dialog was last shown, and whether the ggl gift was clicked. Each getter and
 * setter pair shares a key constant, so renaming a key must change both sides. Only the gift flag
 * is read and written with userAssociated = true.
 */
package com.dallaren.android.eb.homepage.main.store

import com.dallaren.android.eb.homepage.api.HomePageSharedPsApi
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import kotlin.jvm.JvmStatic

object HomePageSharedPs : HomePageSharedPsApi {

    // 首页store
    private const val SP_GROUP = "com.dallaren.android.eb.homepage"

    // 上次展示运营弹窗日期
    private const val SP_NAME_SHOW_OPERATION_DIALOG_DATE = "show_operation_dialog_date"

    // 冷启动次数
    private const val SP_NAME_COLD_START_TIMES = "limit_cold_start_times"

    // 是否点过 ggl 礼物
    private const val SP_NAME_CLICK_GGL_GIFT = "click_ggl_gift"

    @JvmStatic
    fun getInstance() = this

    override fun getColdStartTimes() =
        LocalStoreDelegator.getIntDefaults(SP_GROUP, SP_NAME_COLD_START_TIMES)

    override fun saveColdStartTimes(times: Int) {
        LocalStoreDelegator.saveDefaults(SP_GROUP, SP_NAME_COLD_START_TIMES, times)
    }

    fun lastShowOperationDialogDate() =
        LocalStoreDelegator.getStringDefaults(SP_GROUP, SP_NAME_SHOW_OPERATION_DIALOG_DATE)

    /**
     * A null date is stored as an empty string, so the store never receives null.
     */
    fun saveShowOperationDialogDate(date: String?) {
        LocalStoreDelegator.saveDefaults(SP_GROUP, SP_NAME_SHOW_OPERATION_DIALOG_DATE, date ?: "")
    }

    /**
     * Both this read and the write in setClickGglGift pass userAssociated = true; keep the two in
     * step.
     */
    fun hasClickGglGift(): Boolean {
        return LocalStoreDelegator.getBooleanDefaults(
            group = SP_GROUP,
            key = SP_NAME_CLICK_GGL_GIFT,
            userAssociated = true
        )
    }

    /**
     * This only ever writes true; no method here clears the flag.
     */
    fun setClickGglGift() {
        LocalStoreDelegator.save(
            group = SP_GROUP,
            key = SP_NAME_CLICK_GGL_GIFT,
            value = true,
            userAssociated = true
        )
    }

}
