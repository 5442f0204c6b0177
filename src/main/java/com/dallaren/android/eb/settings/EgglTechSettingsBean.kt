/*
 * Holds the five integer flags parsed from the "ggl_tech" JSON, mapping each snake_case JSON name
 * to a property through @SerializedName. Because every constructor parameter has a default, Kotlin
 * emits a no-argument constructor, so Gson keeps these defaults for keys missing from the JSON.
 */
package com.dallaren.android.eb.settings

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class EgglTechSettingsBean(

    @SerializedName("cold_start_mode")
    private var coldStartMode: Int = 0,

    @SerializedName("use_edu_game_platform")
    private var useEduGamePlatform: Int = 1,


    @SerializedName("enable_vm_shrink")
    var enableVmShrink: Int = 1,

    @SerializedName("use_cdn_hosts_from_api")
    var useCdnHostsFromApi: Int = 1,

    @SerializedName("use_godzilla_thread_opt")
    var useGodzillaThreadOpt: Int = 0

) {
    /**
     * Compares all five fields, including the two private ones, so beans parsed from equal values
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is EgglTechSettingsBean &&
                coldStartMode == other.coldStartMode &&
                useEduGamePlatform == other.useEduGamePlatform &&
                enableVmShrink == other.enableVmShrink &&
                useCdnHostsFromApi == other.useCdnHostsFromApi &&
                useGodzillaThreadOpt == other.useGodzillaThreadOpt
        }
    }

    /**
     * With the defaults 0, 1, 1, 1, 0 the steps give 0, 1, 32, 993, 30783; larger values wrap
     * silently on Int overflow.
     */
    override fun hashCode(): Int {
        var hashCode: Int = coldStartMode
        hashCode = hashCode * 31 + useEduGamePlatform
        hashCode = hashCode * 31 + enableVmShrink
        hashCode = hashCode * 31 + useCdnHostsFromApi
        hashCode = hashCode * 31 + useGodzillaThreadOpt
        return hashCode
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        // Unlike equals and hashCode, this goes through PatchProxy first.
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8500)
        if (result.isSupported) {
            return result.result as String
        }
        return "EgglTechSettingsBean(coldStartMode=" + coldStartMode + ", useEduGamePlatform=" +
                useEduGamePlatform + ", enableVmShrink=" + enableVmShrink + ", useCdnHostsFromApi=" +
                useCdnHostsFromApi + ", useGodzillaThreadOpt=" + useGodzillaThreadOpt + ')'
    }
}
