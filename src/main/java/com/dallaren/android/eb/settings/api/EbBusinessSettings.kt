/*
 * Declares business settings read through ServiceManager as an IService;
 * EbBusinessSettingsDelegate forwards each member to the registered implementation.
 */
package com.dallaren.android.eb.settings.api

import com.bytedance.news.common.service.manager.IService
import com.google.gson.JsonObject

/**
 * @Description EbBusinessSettings
 */
interface EbBusinessSettings : IService {
    /**
     * Only this member and the two class URLs are nullable, so callers must handle their absence.
     * The others have non-null types.
     */
    val courseResourceVersion: JsonObject?

    val songBuyTrialClassUrl: String?

    val songBuySystemClassUrl: String?

    val recordEvalWaitTime: Int

    val upgradeDialogJumpGuide: Boolean

    val dubRecordAutoStopScore: Int

    val pinyinCopyLetters: String

    val liveVideoResolution: String

    val singSoundScoreThreshold: Int

    val vmShrinkEnable: Boolean

    val pinyinCopyAnimations: String

    val lessonMaxCacheSize: Int

    val aILabScoreThreshold: Int
    val voiceAnswerAutoStopScore: Int
    fun customVideoMark(): Boolean
}
