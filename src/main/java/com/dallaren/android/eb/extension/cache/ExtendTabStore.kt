/*
 * Caches expand-tab server responses as JSON strings in the local store under the
 * sp_extend_tab_store name. The readers fetch the string and return null when the store service is
 * absent, the string is empty or parsing fails; otherwise they decode it with Gson. Song topic
 * lists are saved and read per topic id.
 */
package com.dallaren.android.eb.extension.cache

import android.text.TextUtils
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.logic.proto.Pb_Service.GetExpandHomeResponse
import com.dallaren.android.eb.logic.proto.Pb_Service.GetExpandSongTopicListResponse
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.log.LogDelegator

object ExtendTabStore {
    /** The store, as its callers reach it. */
    val instance: ExtendTabStore
        get() = this


    private const val EXTENDTAB_SP_NAME = "sp_extend_tab_store"
    private const val EXPAND_HOME_RESPONSE = "expand_home_response"
    private const val SONG_TOPIC_PRE = "song_topic_"

    fun getHomeResponse(): GetExpandHomeResponse? {
        val store = impl<ILocalStoreApi>() ?: return null
        // An absent entry reads as the empty default, which the check below turns into null.
        var json = store.getString(EXTENDTAB_SP_NAME, EXPAND_HOME_RESPONSE , "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            val entity = json?.takeIf { it.isNotEmpty() }?.let {
                try {
                    // Malformed JSON yields null instead of an exception; the outer catch only
                    // logs other throwables.
                    GsonHelper.GSON.fromJson(json, GetExpandHomeResponse::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            return entity
        } catch (error: Throwable) {
            LogDelegator.e("ExtendTabStore", "getOldHomeResponse $error")
            return null
        }
    }

    fun getSongTopicResponse(topicId: String): GetExpandSongTopicListResponse? {
        val store = impl<ILocalStoreApi>() ?: return null
        // Each topic has its own key, e.g. topic id "42" maps to "song_topic_42".
        var json = store.getString(EXTENDTAB_SP_NAME, "$SONG_TOPIC_PRE$topicId", "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            val entity = json?.takeIf { it.isNotEmpty() }?.let {
                try {
                    GsonHelper.GSON.fromJson(json, GetExpandSongTopicListResponse::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            return entity
        } catch (error: Throwable) {
            LogDelegator.e("ExtendTabStore","getOldSongTopicResponse $error")
            return null
        }
    }

    fun setSongTopicResponse(topicId: String, response: GetExpandSongTopicListResponse?) {
        try {
            // Uses the same key as getSongTopicResponse, so a later read of that id returns this
            // response; failures are logged and the save is skipped.
            impl<ILocalStoreApi>()?.save(EXTENDTAB_SP_NAME, "$SONG_TOPIC_PRE$topicId", GsonHelper.toJson(response))
        } catch (error: Throwable) {
            LogDelegator.e("ExtendTabStore", "setSongTopicResponse $error")
        }
    }
}
