/*
 * Exposes the Flutter bridge as one global object that forwards both setup and route launching to
 * the IFlutterBridgeService implementation returned by impl; the !! makes first use throw if none
 * is found.
 */
package com.dallaren.android.eb.flutter.bridge.api

import android.app.Activity
import android.app.Application
import com.bytedance.news.common.service.manager.ext.impl

object FlutterBridgeService : IFlutterBridgeService {

    private val delegate: IFlutterBridgeService = impl(IFlutterBridgeService::class)!!

    override fun initFlutter(application: Application) {
        delegate.initFlutter(application)
    }

    override fun startFlutterActivity(
        activity: Activity,
        routerPath: String,
        params: HashMap<String, Any>
    ) {
        delegate.startFlutterActivity(activity, routerPath, params)
    }

}
