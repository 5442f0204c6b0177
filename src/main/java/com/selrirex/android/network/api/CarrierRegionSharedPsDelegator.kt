/*
 * Singleton forwarding CarrierRegionSharedPsApi calls to impl's result; !! throws if null.
 */
package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.ext.impl

object CarrierRegionSharedPsDelegator : CarrierRegionSharedPsApi by impl(CarrierRegionSharedPsApi::class)!!
