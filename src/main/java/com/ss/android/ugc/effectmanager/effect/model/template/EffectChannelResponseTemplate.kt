/*
 * Exposes a platform channel response through effectmanager model types. Each getter reads from
 * the wrapped response when one was given, and from the inherited fields otherwise. List getters
 * check only the first element. If that element is not yet the effectmanager type, they map the
 * whole list and store the result in both places, so later reads return the stored list without
 * mapping again. Setters write the same value into the backing field, the wrapped response and the
 * inherited field. The panel model and the front and rear effects are rebuilt on every read and
 * never written back.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.ugc.effectmanager.effect.model.EffectCategoryResponse
import com.ss.android.ugc.effectmanager.effect.model.EffectPanelModel
import com.ss.ugc.effectplatform.model.EffectChannelResponse

/**
 * Wraps a platform channel response. Platform entries are converted into effectmanager
 * models on first read and written back to both the wrapped response and this one.
 */
class EffectChannelResponseTemplate @JvmOverloads constructor(
    @Transient
    val kChannelResponse: EffectChannelResponse? = null
) : EffectChannelResponse() {


    var allCategoryEffects: List<Effect> = ArrayList()
        get() {
            // The wrapped response takes precedence. The inherited field is read only when no
            // response was passed to the constructor.
            return (kChannelResponse?.all_category_effects ?: super.all_category_effects).let {
                // An empty source list yields a new empty list that is not stored anywhere.
                if (it.isNotEmpty()) {
                    // Only it[0] is tested, so a list whose first element is already an Effect is
                    // returned as is. Example: three platform entries become three Effect objects
                    // on the first read, and the second read finds an Effect at index 0 and skips
                    // mapping.
                    if (it[0] !is Effect) it.map { Effect(it)}.apply {
                        kChannelResponse?.all_category_effects = this
                        super.all_category_effects = this
                    } else it
                } else emptyList()
            } as List<Effect>
        }
        set(value) {
            field = value
            // Both targets get the value, so the getter sees it whichever source it reads.
            kChannelResponse?.all_category_effects = value
            super.all_category_effects = value
        }

    var categoryResponseList: List<EffectCategoryResponse> = ArrayList()
        get() {
            return (kChannelResponse?.category_responses ?: super.category_responses).let {
                if (it.isNotEmpty()) {
                    // The same first-element conversion as allCategoryEffects, producing
                    // EffectCategoryResponse entries.
                    if (it[0] !is EffectCategoryResponse) it.map { EffectCategoryResponse(it) }.apply {
                        kChannelResponse?.category_responses = this
                        super.category_responses = this
                    } else it
                } else emptyList()
            } as List<EffectCategoryResponse>
        }
        set(value) {
            field = value
            kChannelResponse?.category_responses = value
            super.category_responses = value
        }

    var collections: List<Effect> = ArrayList()
        get() {
            return (kChannelResponse?.collection_list ?: super.collection_list).let {
                if (it.isNotEmpty()) {
                    if (it[0] !is Effect) it.map { Effect(it) }.apply {
                        kChannelResponse?.collection_list = this
                        super.collection_list = this
                    } else it
                } else emptyList()
            } as List<Effect>
        }
        set(value) {
            field = value
            kChannelResponse?.collection_list = value
            super.collection_list = value
        }

    var panelModel: EffectPanelModel = EffectPanelModel()
        get() {
            val effectPanelModel = kChannelResponse?.panel_model ?: super.panel_model
            // A new EffectPanelModel is built from the source on each read and is not stored back,
            // so repeated reads give distinct objects.
            return EffectPanelModel(effectPanelModel)
        }
        set(value) {
            field = value
            kChannelResponse?.panel_model = value
            super.panel_model = value
        }


    var urlPrefix: List<String> = ArrayList()
        get() {
            return kChannelResponse?.url_prefix ?: super.url_prefix
        }
        set(value) {
            field = value
            kChannelResponse?.url_prefix = value
            super.url_prefix = value
        }


    var frontEffect: Effect? = null
        get() {
            // A new Effect is built from the source on every read, even when the setter stored an
            // Effect.
            return Effect(kChannelResponse?.front_effect ?: super.front_effect)
        }
        set(value) {
            field = value
            kChannelResponse?.front_effect = value
            super.front_effect = value
        }
    var rearEffect: Effect? = null
        get() {
            return Effect(kChannelResponse?.rear_effect ?: super.rear_effect)
        }
        set(value) {
            field = value
            kChannelResponse?.rear_effect = value
            super.rear_effect = value
        }
}
