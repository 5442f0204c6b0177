/*
 * Contract, as an IService, for setting up Flutter with the Application and opening a route from
 * an Activity with parameters.
 */
package com.dallaren.android.eb.flutter.bridge.api

import android.app.Activity
import android.app.Application
import com.bytedance.news.common.service.manager.IService

interface IFlutterBridgeService: IService {

    fun initFlutter(application: Application)

    fun startFlutterActivity(activity: Activity, routerPath: String, params: HashMap<String, Any>)
}
