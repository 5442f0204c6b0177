/*
 * Holds the immutable MvRx state for one home page child tab: its module list, load and tab-switch
 * statuses, tab-switch modules keyed by string, rating and welfare flags, reading popups,
 * reading-series items and layout values. Changes come from copying this data class with new field
 * values. Every field has a default, so the no-argument instance is an empty initial state.
 */
package com.dallaren.android.eb.homepage.main.state

import com.airbnb.mvrx.MvRxState
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service

data class HomePageChildState(
    //子Tab的数据
    val homePageChildData: List<Pb_Service.HomePageModule>? = null,
    //子Tab的加载状态
    val homePageChildLoadStatus: Int = 0,
    //主页切换接口的状态
    val homeSwitchStatus: Int = 0,
    //主页tab切换接口返回的数据
    val homeSwitchResponse: Map<String, Pb_Service.HomePageModule> = mutableMapOf(),
    //是否已评价
    val hasRating: Boolean = false,
    //mission页最新一条reading popup数据, 用于重新展示mission页时弹出
    val popup: Pb_Service.Popup? = null,
    //mission页的reading popup数据列表, 用于重新展示mission页时弹出
    val popups: List<Pb_Service.Popup>? = null,
    //reading popup为mission页的popup
    val isMissionPopup: Boolean? = null,
    //在线阅读模块的数据列表
    val readingSeries: List<Pb_Service.ModuleItem> = arrayListOf(),
    //用于判断是否领取过gglWelfare
    val hasReceiveGglWelfare: Boolean = false,
    val setLock: Boolean = false,//当前首页有锁
    val tabId: String = "",//home tab id
    val marginBottom: Int = 0,
    //阅读任务完成后需要刷新在读模块
    val isNeedRefreshReading: Boolean = false
) : MvRxState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
