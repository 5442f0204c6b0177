/*
 * Holds the common game id that settings JSON carries as "eb_common_game_id"; a bean built without
 * an argument takes getDefaultCommonGameId(). equals, hashCode and toString are written out, each
 * behind a PatchProxy guard, and depend only on ebCommonGameId.
 */
package com.dallaren.android.eb.game

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class GameSettingsBean(
    @JvmField
    @SerializedName("eb_common_game_id")
    var ebCommonGameId: String? = getDefaultCommonGameId()
) {
    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2827)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is GameSettingsBean) {
            return false
        }
        // Uses ==, so two beans whose ids are both null are equal.
        if (ebCommonGameId == other.ebCommonGameId) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val proxy =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2826)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Null ids hash to 0, consistent with equals treating two null ids as equal; a non-null id
        // hashes like its String.
        return if (ebCommonGameId != null) ebCommonGameId.hashCode() else 0
    }

    override fun toString(): String {
        val proxy =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2829)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "GameSettingsBean(ebCommonGameId=" + ebCommonGameId + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
