/*
 * Answers the EbBusinessSettings and EbCommonSettings interfaces through computed getters that
 * keep no state, so every read runs again. Each getter first calls PatchProxy.proxy with an empty
 * argument array, this instance, the shared changeQuickRedirect and an integer id of its own. When
 * the returned object reports isSupported, the getter casts its result to the property type and
 * returns it. videoResolution and liveVideoResolution fall back to the string form of
 * Resolution.SuperHigh when the proxy does not handle the call.
 */
package com.dallaren.android.eb.settings

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.JsonObject
import com.dallaren.android.eb.settings.api.EbBusinessSettings
import com.dallaren.android.eb.settings.api.EbCommonSettings
import com.ss.ttvideoengine.Resolution

class EbSettingsImpl: EbBusinessSettings, EbCommonSettings{

    override val imageXBoeUploadDomain: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8490)
        if (result.isSupported) {
            // The cast is checked at run time: a non-String result throws ClassCastException, and
            // a null result throws as well because the property type is non-null.
            return result.result as String
        }
        TODO("Not yet implemented")
    }

    override val imageXUploadDomain: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8482)
        if (result.isSupported) {
            return result.result as String
        }
        TODO("Not yet implemented")
    }

    override val videoResolution: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8493)
        if (result.isSupported) {
            return result.result as String
        }
        // Resolution.SuperHigh is turned into text with toString, so callers receive that enum's
        // string form, not the enum itself.
        return Resolution.SuperHigh.toString()
    }

    override fun customVideoMark(): Boolean {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8492)
        if (result.isSupported) {
            // A null result cannot be unboxed to Boolean, so the cast throws rather than yielding
            // false.
            return result.result as Boolean
        }
        TODO("Not yet implemented")
    }

    override val aILabScoreThreshold: Int get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8494)
        if (result.isSupported) {
            // As with the other Int settings, a result that is a Long or another Number still
            // fails this cast; no numeric conversion happens.
            return result.result as Int
        }
        TODO("Not yet implemented")
    }

    override val webJsbAllowDomain: List<String> get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8476)
        if (result.isSupported) {
            // Only the List type is checked at run time; the String element type is erased, so a
            // list holding other values passes here and fails later, where an element is read as
            // String.
            return result.result as List<String>
        }
        TODO("Not yet implemented")
    }

    override val courseResourceVersion: JsonObject get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8479)
        if (result.isSupported) {
            // JsonObject is Gson's tree type, so a JSON string result would not pass this cast;
            // the proxy has to hand back an already parsed object.
            return result.result as JsonObject
        }
        TODO("Not yet implemented")
    }

    override val recordEvalWaitTime: Int get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8480)
        if (result.isSupported) {
            return result.result as Int
        }
        TODO("Not yet implemented")
    }

    override val songBuyTrialClassUrl: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8477)
        if (result.isSupported) {
            return result.result as String
        }
        TODO("Not yet implemented")
    }

    override val songBuySystemClassUrl: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8478)
        if (result.isSupported) {
            return result.result as String
        }
        TODO("Not yet implemented")
    }

    override val upgradeDialogJumpGuide: Boolean get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8481)
        if (result.isSupported) {
            return result.result as Boolean
        }
        TODO("Not yet implemented")
    }

    override val lessonMaxCacheSize: Int get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8489)
        if (result.isSupported) {
            return result.result as Int
        }
        TODO("Not yet implemented")
    }

    override val pinyinCopyAnimations: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8488)
        if (result.isSupported) {
            return result.result as String
        }
        TODO("Not yet implemented")
    }

    override val pinyinCopyLetters: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8484)
        if (result.isSupported) {
            return result.result as String
        }
        TODO("Not yet implemented")
    }
    override val liveVideoResolution: String get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8485)
        if (result.isSupported) {
            return result.result as String
        }
        // Same fallback as videoResolution, but reached through its own proxy id, so the two
        // values can differ when the proxy handles only one of them.
        return Resolution.SuperHigh.toString()
    }

    override val singSoundScoreThreshold: Int get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8486)
        if (result.isSupported) {
            return result.result as Int
        }
        TODO("Not yet implemented")
    }

    override val vmShrinkEnable: Boolean get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8487)
        if (result.isSupported) {
            return result.result as Boolean
        }
        TODO("Not yet implemented")
    }

    override val dubRecordAutoStopScore: Int get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8483)
        if (result.isSupported) {
            return result.result as Int
        }
        TODO("Not yet implemented")
    }

    override val voiceAnswerAutoStopScore: Int get() {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8491)
        if (result.isSupported) {
            return result.result as Int
        }
        TODO("Not yet implemented")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
