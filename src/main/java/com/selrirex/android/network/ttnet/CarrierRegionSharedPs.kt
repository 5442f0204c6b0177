/*
 * Persists a manually chosen carrier region in the local store under one fixed group and key, so
 * the value outlives the process; CommonParamsHook reads it back for request parameters.
 */
package com.selrirex.android.network.ttnet

import com.selrirex.android.network.api.CarrierRegionSharedPsApi
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object CarrierRegionSharedPs : CarrierRegionSharedPsApi {
    @JvmStatic
    fun getInstance() = this
    private const val SP_GROUP = "carrier.region"
    private const val SP_KEY_REGION = "manual_carrier_region"
    override fun saveCarrierRegion(carrierRegion: String) {
        LocalStoreDelegator.save(
            SP_GROUP,
            SP_KEY_REGION,
            carrierRegion,
        )
    }

    /**
     * Returns an empty string when nothing was saved, which callers treat as "no manual region".
     */
    override fun getCarrierRegion(): String {
        return LocalStoreDelegator.getString(
            SP_GROUP,
            SP_KEY_REGION,
            ""
        )
    }
}
