/*
 * Holds two mutable channel names; GeckoUpdateReporter compares against the lottie one to decide
 * whether to report.
 */
package com.dallaren.android.eb.store.api

object ChannelConfig {
    @JvmField
    var lottieChannelName: String = "eb_lottie_res"
    @JvmField
    var rewardsChannelName: String = "eb_rewards_audio"

    fun getLottieChannelName() = lottieChannelName
    fun getRewardsChannelName() = rewardsChannelName
}
