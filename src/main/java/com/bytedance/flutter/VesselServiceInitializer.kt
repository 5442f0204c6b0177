package com.bytedance.flutter

import android.app.Application
import com.bytedance.flutter.vessel.host.VesselServiceRegistry
import com.bytedance.flutter.vessel.host.api.IHostAlogService
import com.bytedance.flutter.vessel.impl.log.HostALogImpl

/**
 * Registers the app's implementations of the Vessel container's host services before the
 * container starts.
 */
object VesselServiceInitializer {
    @JvmStatic
    fun initAllService(application: Application) {
        VesselServiceRegistry.registerService(IHostAlogService::class.java, HostALogImpl())
    }
}
