package com.selrirex.android.network.api

import com.bytedance.news.common.service.manager.IService

/**
 * The carrier region the user chose by hand; empty when none was chosen.
 */
interface CarrierRegionSharedPsApi : IService {
    fun saveCarrierRegion(carrierRegion: String)

    fun getCarrierRegion(): String
}
