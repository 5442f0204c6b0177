/*
 * Keeps a score range for each of three star levels in a local store under one namespace.
 * saveRules overwrites ranges from rule items, and loadRule reads a range by key. On a miss,
 * loadRule fills in defaults only for the levels that are absent, so ranges saved earlier are
 * kept.
 */
package com.dallaren.android.followread.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object AudioRulesManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val NAMESPACE = "com.dallaren.android.eb.followread"
    /**
     * Two- and three-star keys are private, so callers outside this object can only name the
     * one-star key.
     */
    private const val THREE_STAR_AUDIO_RULE_LOCAL_KEY = "AudioEvaluationThreeStarAILab"
    private const val TWO_STAR_AUDIO_RULE_LOCAL_KEY = "AudioEvaluationTwoStarAILab"
    const val ONE_STAR_AUDIO_RULE_LOCAL_KEY = "AudioEvaluationOneStarAILab"
    /**
     * Writes the default range for each star level that has none stored yet.
     */
    private fun init() {
        // Each level is written only when its key reads back null, so a range already stored by
        // saveRules is never replaced.
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2519).isSupported) {
            // Defaults split 0..100 into one star 0–50, two stars 51–70 and three stars 71–100.
            if (LocalStoreDelegator.getParcelable(NAMESPACE, ONE_STAR_AUDIO_RULE_LOCAL_KEY, AudioRulesData::class.java) == null) LocalStoreDelegator.save(
                NAMESPACE,
                ONE_STAR_AUDIO_RULE_LOCAL_KEY,
                AudioRulesData(0, 50)
            )
            if (LocalStoreDelegator.getParcelable(NAMESPACE, TWO_STAR_AUDIO_RULE_LOCAL_KEY, AudioRulesData::class.java) == null) LocalStoreDelegator.save(
                NAMESPACE,
                TWO_STAR_AUDIO_RULE_LOCAL_KEY,
                AudioRulesData(51, 70)
            )
            if (LocalStoreDelegator.getParcelable(NAMESPACE, THREE_STAR_AUDIO_RULE_LOCAL_KEY, AudioRulesData::class.java) == null) LocalStoreDelegator.save(
                NAMESPACE,
                THREE_STAR_AUDIO_RULE_LOCAL_KEY,
                AudioRulesData(71, 100)
            )
        }
    }

    fun saveRules(list: List<Pb_Service.MarkRuleItem>) {
        if (!PatchProxy.proxy(arrayOf<Any?>(list), this, changeQuickRedirect, false, 2522).isSupported) {
            // Items are saved in list order, so when two items share a score the later one wins.
            // Any score other than 2 or 3, such as 0 or 5, goes to the one-star key.
            for (item in list) {
                LocalStoreDelegator.save(
                    NAMESPACE, when (item.score) {
                        2 -> TWO_STAR_AUDIO_RULE_LOCAL_KEY
                        3 -> THREE_STAR_AUDIO_RULE_LOCAL_KEY
                        else -> ONE_STAR_AUDIO_RULE_LOCAL_KEY
                    }, AudioRulesData(item.range.first().toInt(), item.range.last().toInt())
                )
            }
        }
    }

    fun loadRule(key: String): AudioRulesData {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(key),
            this,
            changeQuickRedirect,
            false,
            2520
        )
        return if (patchResult.isSupported) patchResult.result as AudioRulesData else {
            var rule = LocalStoreDelegator.getParcelable(
                NAMESPACE, key, AudioRulesData::class.java
            )
            // The non-null cast below holds only for the three star keys; for any other key init
            // writes nothing under it, so the second read stays null and the cast throws.
            if (rule == null) {
                // Nothing stored yet: write the missing default star rules and read again
                init()
                rule = LocalStoreDelegator.getParcelable(
                    NAMESPACE, key, AudioRulesData::class.java
                ) as AudioRulesData
            }
            rule
        }
    }
}
