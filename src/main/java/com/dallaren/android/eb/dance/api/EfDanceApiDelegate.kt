/*
 * Forwards each EfDancerApi call unchanged to an implementation looked up once, when the object is
 * first used. Callers can use this singleton without resolving the service themselves.
 */
package com.dallaren.android.eb.dance.api

import android.app.Activity
import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl

object EfDanceApiDelegate : EfDancerApi {

    /**
     * Resolved through impl when the object is initialized; if impl returns null, the !! throws,
     * so the first access to EfDanceApiDelegate fails instead of a later call.
     */
    private val delegate: EfDancerApi = impl(EfDancerApi::class)!!

    override fun enterDancePlayerActivity(context: Context, workInfo: FunnyRecordInfo, classId: String) {
        delegate.enterDancePlayerActivity(context, workInfo, classId)
    }

    override fun enterDanceRecorder(
        activity: Activity,
        funnyRecordInfo: FunnyRecordInfo,
        enterFrom: String
    ) {
        delegate.enterDanceRecorder(activity, funnyRecordInfo, enterFrom)
    }

    override fun enterDanceWorkActivity(context: Context) {
        delegate.enterDanceWorkActivity(context)
    }

    override fun enterShootListActivity(context: Context) {
        delegate.enterShootListActivity(context)
    }


}
