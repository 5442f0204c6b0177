/*
 * Gson model of one Gecko deployment record, mapping the JSON keys in @SerializedName onto
 * nullable fields. toString renders the object back to JSON. equals and hashCode cover all seven
 * fields, so two instances match only when every field, private ones included, is equal.
 * OfflineAppConfig embeds it as geckoInfo and relies on these methods for its own.
 */
package com.dallaren.android.eb.webview.offline.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * @Description: Gecko 部署信息的资源模型
 */
class GeckoDeployment(
    // 主键
    @SerializedName("_id") private var id: String? = null,

    // 部署 id
    @SerializedName("geckoDeplymentId") var deploymentId: String? = null,

    // 部署accessKey
    @SerializedName("geckoDeplymentAccessKey") var deploymentAccessKey: String? = null,

    // 渠道 id
    @SerializedName("geckoChannelId") private var channelId: String? = null,

    // 渠道名
    @SerializedName("geckoChannelName") var channelName: String? = null,

    // 创建时间
    @SerializedName("createAt") private var createTime: Long? = null,

    // 更新时间
    @SerializedName("updateAt") private var updateTime: Long? = null
) {
    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9273)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // A new Gson is built on each call; Gson omits null fields by default, so
        // GeckoDeployment(deploymentId = "d1") prints {"geckoDeplymentId":"d1"}.
        return Gson().toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 9272)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return this === other || (other is GeckoDeployment && this.id == other.id && this.deploymentId == other.deploymentId && this.deploymentAccessKey == other.deploymentAccessKey && this.channelId == other.channelId && this.channelName == other.channelName && this.createTime == other.createTime && this.updateTime == other.updateTime)
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9271)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Each null field contributes 0 and each step multiplies by 31; with only updateTime = 5
        // set, the result stays 0 until the last step gives 31*0+5 = 5.
        var result = id?.hashCode() ?: 0
        result = 31 * result + deploymentId.hashCode()
        result = 31 * result + deploymentAccessKey.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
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
