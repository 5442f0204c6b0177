/*
 * A singleton that exposes EbBusinessSettings and forwards every member to the implementation
 * registered with ServiceManager. The implementation is looked up once, when the object is first
 * initialized. Each getter then reads from it on every call, so values are not cached here and
 * reflect whatever that implementation currently returns.
 */
package com.dallaren.android.eb.settings.api

import com.bytedance.news.common.service.manager.ServiceManager
import com.google.gson.JsonObject

/**
 * @Description EbBusinessSettingsDelegate
 */
object EbBusinessSettingsDelegate : EbBusinessSettings {
    /**
     * The non-null assertion throws during object initialization if no implementation is
     * registered. After that, later accesses to the object fail as well, so registration must
     * happen before first use.
     */
    private val delegate : EbBusinessSettings = ServiceManager.getService(EbBusinessSettings::class.java)!!

    override val courseResourceVersion: JsonObject?
        get() = delegate.courseResourceVersion

    override val songBuyTrialClassUrl: String?
        get() = delegate.songBuyTrialClassUrl

    override val songBuySystemClassUrl: String?
        get() = delegate.songBuySystemClassUrl

    override val recordEvalWaitTime: Int
        get() = delegate.recordEvalWaitTime

    override val upgradeDialogJumpGuide: Boolean
        get() = delegate.upgradeDialogJumpGuide

    override val dubRecordAutoStopScore: Int
        get() = delegate.dubRecordAutoStopScore

    override val pinyinCopyLetters: String
        get() = delegate.pinyinCopyLetters

    override val liveVideoResolution: String
        get() = delegate.liveVideoResolution

    override val singSoundScoreThreshold: Int
        get() = delegate.singSoundScoreThreshold

    override val vmShrinkEnable: Boolean
        get() = delegate.vmShrinkEnable

    override val pinyinCopyAnimations: String
        get() = delegate.pinyinCopyAnimations

    override val lessonMaxCacheSize: Int
        get() = delegate.lessonMaxCacheSize

    override val aILabScoreThreshold: Int
        get() = delegate.aILabScoreThreshold

    override val voiceAnswerAutoStopScore: Int
        get() = delegate.voiceAnswerAutoStopScore

    /**
     * This is a function rather than a property in the interface, and it is forwarded the same
     * way.
     */
    override fun customVideoMark(): Boolean = delegate.customVideoMark()

}
