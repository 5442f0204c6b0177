/*
 * Records timing and outcome data for three phases of loading a channel: a cold-start preload, a
 * resume preload, and the channel load itself, plus the version of the last successful sync. Every
 * property is a mutable constructor parameter with a default, so an instance can be created empty
 * and filled in as each phase runs: timestamps start at -1, counts at 0, and most flags and states
 * at null. equals, hashCode and toString are written out by hand over all nineteen properties in
 * the same order. Each of them first calls PatchProxy.proxy and, when the returned object reports
 * isSupported, returns its result instead of running its own body.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * The channel-loading trigger and success flags are non-null and default to false, unlike their
 * nullable preload counterparts. So for the channel load, a flag that was never set reads the same
 * as an explicit false.
 */
class GeckoChannelLoadingInfo(
    /**
     * 是否开始冷启动预加载时间戳
     */
    var onColdStartPreloadBeginTimestamp: Long = -1L,

    /**
     * 冷启动预加载时 channel update package 包状态
     */
    var onColdStartPreloadChannelUpdatePackageState: GeckoChannelUpdatePackageState? = null,

    /**
     * 是否在冷启动预加载时触发更新动作
     */
    var onColdStartPreloadDownloadTrigger: Boolean? = null,

    /**
     * 是否结束冷启动预加载时间戳
     */
    var onColdStartPreloadFinishTimestamp: Long = -1L,

    /**
     * 最近一次 sync 成功时的版本号
     */
    var lastGeckoSyncSuccessVersion: Int? = null,
    /**
     * 冷启动预加载次数
     */
    var onColdStartPreloadTimes: Int = 0,

    /**
     * 冷启动时是否预加载成功
     */
    var onColdStartPreloadSuccess: Boolean? = null,

    /**
     * 是否开始恢复预加载时间戳
     */
    var onResumePreloadBeginTimestamp: Long = -1L,

    /**
     * 恢复预加载时 channel update package 包状态
     */
    var onResumePreloadChannelUpdatePackageState: GeckoChannelUpdatePackageState? = null,
    /**
     * 是否在恢复预加载时触发更新动作
     */
    var onResumePreloadDownloadTrigger: Boolean? = null,
    /**
     * 是否结束恢复预加载时间戳
     */
    var onResumePreloadFinishTimestamp: Long = -1L,

    /**
     * 恢复时是否预加载成功
     */
    var onResumePreloadSuccess: Boolean? = null,
    /**
     * 恢复预加载次数
     */
    var onResumePreloadTimes: Int = 0,

    /**
     * 是否开始 Channel Loading 时间戳
     */
    var onChannelLoadingBeginTimestamp: Long = -1L,
    /**
     * 在 channel 开始 load 前 channel update package 包状态
     */
    var onChannelLoadingChannelUpdatePackageState: GeckoChannelUpdatePackageState? = null,
    /**
     * 是否在 channel 开始 load 时候触发更新包请求
     */
    var onChannelLoadingDownloadTrigger: Boolean = false,
    /**
     * 是否结束 Channel Loading 时间戳
     */
    var onChannelLoadingEndTimestamp: Long = -1L,

    /**
     * channel loading 是否成功
     */
    var onChannelLoadingSuccess: Boolean = false,
    /**
     * channel loading 状态
     */
    var onChannelLoadingState: GeckoChannelLoadingState? = null
) {

    /**
     * Compares two instances property by property, because a plain class would otherwise compare
     * by identity, and returns false at the first property that differs.
     */
    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8647)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true

        // Null and every other type fail here; the class is final, so no subclass instance can
        // reach the property checks.
        if (other !is GeckoChannelLoadingInfo) return false

        // Nullable properties are compared with !=, which calls equals and treats two nulls as
        // equal, so null against null passes while null against false fails.
        if (onColdStartPreloadBeginTimestamp != other.onColdStartPreloadBeginTimestamp) return false
        if (onColdStartPreloadChannelUpdatePackageState != other.onColdStartPreloadChannelUpdatePackageState) return false
        if (onColdStartPreloadDownloadTrigger != other.onColdStartPreloadDownloadTrigger) return false
        if (onColdStartPreloadFinishTimestamp != other.onColdStartPreloadFinishTimestamp) return false
        if (lastGeckoSyncSuccessVersion != other.lastGeckoSyncSuccessVersion) return false
        if (onColdStartPreloadTimes != other.onColdStartPreloadTimes) return false
        if (onColdStartPreloadSuccess != other.onColdStartPreloadSuccess) return false
        if (onResumePreloadBeginTimestamp != other.onResumePreloadBeginTimestamp) return false
        if (onResumePreloadChannelUpdatePackageState != other.onResumePreloadChannelUpdatePackageState) return false
        if (onResumePreloadDownloadTrigger != other.onResumePreloadDownloadTrigger) return false
        if (onResumePreloadFinishTimestamp != other.onResumePreloadFinishTimestamp) return false
        if (onResumePreloadSuccess != other.onResumePreloadSuccess) return false
        if (onResumePreloadTimes != other.onResumePreloadTimes) return false
        if (onChannelLoadingBeginTimestamp != other.onChannelLoadingBeginTimestamp) return false
        if (onChannelLoadingChannelUpdatePackageState != other.onChannelLoadingChannelUpdatePackageState) return false
        if (onChannelLoadingDownloadTrigger != other.onChannelLoadingDownloadTrigger) return false
        if (onChannelLoadingEndTimestamp != other.onChannelLoadingEndTimestamp) return false
        if (onChannelLoadingSuccess != other.onChannelLoadingSuccess) return false
        if (onChannelLoadingState != other.onChannelLoadingState) return false

        return true
    }

    /**
     * Folds the same nineteen properties as equals with the usual multiplier of 31, so equal
     * instances produce equal hashes; since every property is var, changing one after the instance
     * is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8646)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Long.hashCode xors the two 32-bit halves, so the default -1L hashes to 0:
        // 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF gives 0xFFFFFFFF00000000, whose low 32 bits
        // are 0.
        var result = onColdStartPreloadBeginTimestamp.hashCode()
        result = 31 * result + (onColdStartPreloadChannelUpdatePackageState?.hashCode() ?: 0)
        // Nullable Booleans go through Boolean.hashCode, which gives 1231 for true and 1237 for
        // false, and null becomes 0, while the two non-null flags further down add 1 or 0.
        result = 31 * result + (onColdStartPreloadDownloadTrigger?.hashCode() ?: 0)
        result = 31 * result + onColdStartPreloadFinishTimestamp.hashCode()
        result = 31 * result + (lastGeckoSyncSuccessVersion?.hashCode() ?: 0)
        // Int counts enter the fold as their own value, with no extra hashing.
        result = 31 * result + onColdStartPreloadTimes
        result = 31 * result + (onColdStartPreloadSuccess?.hashCode() ?: 0)
        result = 31 * result + onResumePreloadBeginTimestamp.hashCode()
        result = 31 * result + (onResumePreloadChannelUpdatePackageState?.hashCode() ?: 0)
        result = 31 * result + (onResumePreloadDownloadTrigger?.hashCode() ?: 0)
        result = 31 * result + onResumePreloadFinishTimestamp.hashCode()
        result = 31 * result + (onResumePreloadSuccess?.hashCode() ?: 0)
        result = 31 * result + onResumePreloadTimes
        result = 31 * result + onChannelLoadingBeginTimestamp.hashCode()
        result = 31 * result + (onChannelLoadingChannelUpdatePackageState?.hashCode() ?: 0)
        result = 31 * result + (if (onChannelLoadingDownloadTrigger) 1 else 0)
        result = 31 * result + onChannelLoadingEndTimestamp.hashCode()
        result = 31 * result + (if (onChannelLoadingSuccess) 1 else 0)
        result = 31 * result + (onChannelLoadingState?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property as name=value in declaration order, so unset nullable properties show
     * as null and unset timestamps as -1.
     */
    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8648)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "GeckoChannelLoadingInfo(" +
            "onColdStartPreloadBeginTimestamp=$onColdStartPreloadBeginTimestamp, " +
            "onColdStartPreloadChannelUpdatePackageState=$onColdStartPreloadChannelUpdatePackageState, " +
            "onColdStartPreloadDownloadTrigger=$onColdStartPreloadDownloadTrigger, " +
            "onColdStartPreloadFinishTimestamp=$onColdStartPreloadFinishTimestamp, " +
            "lastGeckoSyncSuccessVersion=$lastGeckoSyncSuccessVersion, " +
            "onColdStartPreloadTimes=$onColdStartPreloadTimes, " +
            "onColdStartPreloadSuccess=$onColdStartPreloadSuccess, " +
            "onResumePreloadBeginTimestamp=$onResumePreloadBeginTimestamp, " +
            "onResumePreloadChannelUpdatePackageState=$onResumePreloadChannelUpdatePackageState, " +
            "onResumePreloadDownloadTrigger=$onResumePreloadDownloadTrigger, " +
            "onResumePreloadFinishTimestamp=$onResumePreloadFinishTimestamp, " +
            "onResumePreloadSuccess=$onResumePreloadSuccess, " +
            "onResumePreloadTimes=$onResumePreloadTimes, " +
            "onChannelLoadingBeginTimestamp=$onChannelLoadingBeginTimestamp, " +
            "onChannelLoadingChannelUpdatePackageState=$onChannelLoadingChannelUpdatePackageState, " +
            "onChannelLoadingDownloadTrigger=$onChannelLoadingDownloadTrigger, " +
            "onChannelLoadingEndTimestamp=$onChannelLoadingEndTimestamp, " +
            "onChannelLoadingSuccess=$onChannelLoadingSuccess, " +
            "onChannelLoadingState=$onChannelLoadingState)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
