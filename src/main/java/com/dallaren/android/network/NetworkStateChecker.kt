/*
 * Reports whether the device has a connected active network, reading ConnectivityManager through
 * the application context held by AppConfigDelegate.
 */
package com.dallaren.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dallaren.android.appcontext.AppConfigDelegate

object NetworkStateChecker {

    /** 获取网络连接信息 */
    fun getNetworkInfo(context: Context): NetworkInfo? {
        // 1.获取系统服务管理类
        val networkManage = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // 2.转换为网络管理类对象
        val connectivityManager = networkManage as? ConnectivityManager
        // 3.返回当前的网络连接信息
        return connectivityManager?.activeNetworkInfo
    }

    /** 当前网络是否处于连接状态。 */
    @JvmStatic
    fun isConnected(): Boolean {
        val currentNetworkInfo = getNetworkInfo(AppConfigDelegate.context)
        // False when the service cannot be cast or no network is active, since getNetworkInfo then
        // returns null.
        return currentNetworkInfo != null && currentNetworkInfo.isConnected
    }
}
