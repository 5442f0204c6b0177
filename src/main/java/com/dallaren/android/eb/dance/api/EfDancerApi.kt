/*
 * Declares the navigation entry points into the dance feature: the free creation editor, the
 * player, the works page and the full recording list. Recorder and player calls take a
 * FunnyRecordInfo describing the work.
 */
package com.dallaren.android.eb.dance.api

import android.app.Activity
import android.content.Context
import com.bytedance.news.common.service.manager.IService

interface EfDancerApi: IService {

    /**
     * 进入自由创作编辑器
     */
    fun enterDanceRecorder(activity: Activity, funnyRecordInfo: FunnyRecordInfo, enterFrom: String)

    /**
     * 进入播放器
     * @param workInfo 作品信息
     */
    fun enterDancePlayerActivity(context: Context, workInfo: FunnyRecordInfo, classId: String)

    /**
     * 进入作品页
     */
    fun enterDanceWorkActivity(context: Context)

    /**
     * 进入全部录制页
     */
    fun enterShootListActivity(context: Context)
}
