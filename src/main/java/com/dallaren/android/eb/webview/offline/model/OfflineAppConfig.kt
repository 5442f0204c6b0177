/*
 * Gson model of an offline H5 package record: where the page lives, its fallback address, the
 * resource path pattern and an embedded GeckoDeployment. toString serialises it to JSON, with the
 * nested deployment as an object under "geckoInfo". equals and hashCode span all twelve fields and
 * delegate to GeckoDeployment for geckoInfo. Every field is nullable and defaults to null.
 */
package com.dallaren.android.eb.webview.offline.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * @Description: 离线包模型
 */
class OfflineAppConfig(
    // 文档id
    @SerializedName("_id") private var id: String? = null,

    // 应用 id
    @SerializedName("appId") private var appId: String? = null,

    // 业务线 id
    @SerializedName("businessId") var businessId: String? = null,

    // 环境
    @SerializedName("env") private var env: String? = null,

    // 创建时间
    @SerializedName("createAt") private var createTime: Long? = null,

    // 更新时间
    @SerializedName("updateAt") private var updateTime: Long? = null,

    // 离线包h5的URL
    @SerializedName("h5Url") var h5Url: String? = null,

    // 离线包h5的远端版本
    @SerializedName("h5Version") private var h5Version: String? = null,

    // h5资源文件路径的匹配规则
    @SerializedName("resourcePathRegex") var resourcePathRegex: String? = null,

    // 预加载配置的版本号
    @SerializedName("preloadConfigVersion") private var preloadConfigVersion: Int? = null,

    // 关联到自身的Gecko部署管理模型
    @SerializedName("geckoInfo") var geckoInfo: GeckoDeployment? = null,

    // 当离线包不可用时采用的降级方案地址
    @SerializedName("h5FallbackUrl") var h5FallbackUrl: String? = null,
) {
    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9278)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Private fields are written too, because Gson reads fields directly, keyed by their
        // @SerializedName names; a set geckoInfo appears as a nested object.
        return Gson().toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 9276)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // geckoInfo is compared with GeckoDeployment.equals, so two configs whose deployments
        // differ only in updateTime are unequal.
        return this === other || (other is OfflineAppConfig && this.id == other.id && this.appId == other.appId && this.businessId == other.businessId && this.env == other.env && this.createTime == other.createTime && this.updateTime == other.updateTime && this.h5Url == other.h5Url && this.h5Version == other.h5Version && this.resourcePathRegex == other.resourcePathRegex && this.preloadConfigVersion == other.preloadConfigVersion && this.geckoInfo == other.geckoInfo && this.h5FallbackUrl == other.h5FallbackUrl)
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9275)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Null fields add 0 at their step; with only preloadConfigVersion = 3 set, the chain
        // reaches 3 there, then 31*3 = 93 after geckoInfo and 31*93 = 2883 after h5FallbackUrl.
        var result = id.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + businessId.hashCode()
        result = 31 * result + env.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + h5Url.hashCode()
        result = 31 * result + h5Version.hashCode()
        result = 31 * result + resourcePathRegex.hashCode()
        result = 31 * result + preloadConfigVersion.hashCode()
        result = 31 * result + geckoInfo.hashCode()
        result = 31 * result + h5FallbackUrl.hashCode()
        return result
    }

    /**
     * Read by every PatchProxy.proxy guard in the class; it is public, mutable and null until
     * assigned.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
