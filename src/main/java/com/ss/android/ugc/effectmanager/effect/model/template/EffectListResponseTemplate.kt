/*
 * Exposes a platform effect list response with effectmanager Effect lists, using the same
 * convert-once scheme as the channel template. Each getter reads from the wrapped response if
 * present, otherwise from the inherited field. It converts the list when the first element is not
 * an Effect and stores the result in both places. The data override maps the inherited data
 * property onto effect_list, and setters write through to the wrapped response and the inherited
 * field.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.ugc.effectplatform.model.net.EffectListResponse

/**
 * Wraps a platform effect list response. Platform entries are converted into effectmanager
 * models on first read and written back to both the wrapped response and this one.
 */
class EffectListResponseTemplate @JvmOverloads constructor(
    @Transient
    val kEffectList: EffectListResponse? = null
) : EffectListResponse() {


    /**
     * Because data is overridden, reads through the base type also receive converted Effect
     * objects taken from effect_list.
     */
    override var data: List<Effect>
        get() {
            return (kEffectList?.effect_list ?: super.effect_list).let {
                if (it.isNotEmpty()) {
                    // Conversion is decided by the first element alone. An empty list returns a
                    // new empty list without writing back.
                    if (it[0] !is Effect) it.map { Effect(it) }.apply {
                        kEffectList?.effect_list = this
                        super.effect_list = this
                    } else it
                } else emptyList()
            } as List<Effect>
        }
        set(value) {
            // data and collection have no backing field, so the stored lists are the only state
            // they read.
            kEffectList?.effect_list = value
            super.effect_list = value
        }

    var collection: List<Effect>
        get() {
            return (kEffectList?.collection_list ?: super.collection_list).let {
                if (it.isNotEmpty()) {
                    if (it[0] !is Effect) it.map { Effect(it) }.apply {
                        kEffectList?.collection_list = this
                        super.collection_list = this
                    } else it
                } else emptyList()
            } as List<Effect>
        }
        set(value) {
            kEffectList?.collection_list = value
            super.collection_list = value
        }


    var urlPrefix: List<String> = ArrayList()
        get() {
            return kEffectList?.url_prefix ?: super.url_prefix
        }
        set(value) {
            field = value
            kEffectList?.url_prefix = value
            super.url_prefix = value
        }

    var bindEffects: List<Effect> = ArrayList()
        get() {
            // bind_effects follows the same convert-once rule as data.
            return (kEffectList?.bind_effects ?: super.bind_effects).let {
                if (it.isNotEmpty()) {
                    if (it[0] !is Effect) it.map { Effect(it) }.apply {
                        kEffectList?.bind_effects = this
                        super.bind_effects = this
                    } else it
                } else emptyList()
            } as List<Effect>
        }
        set(value) {
            field = value
            kEffectList?.bind_effects = value
            super.bind_effects = value
        }

}
