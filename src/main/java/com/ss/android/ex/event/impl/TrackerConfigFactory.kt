/*
 * Returns the config from a registered ITrackerConfigFactory when one exists, otherwise a lazily
 * built TrackerConfigImpl.
 */
package com.ss.android.ex.event.impl

import com.bytedance.news.common.service.manager.ext.impl
import com.ss.android.ex.event.api.ITrackerConfig
import com.ss.android.ex.event.api.ITrackerConfigFactory

object TrackerConfigFactory: ITrackerConfigFactory {

    private val factory by lazy {
        impl(ITrackerConfigFactory::class)
    }

    private val config: ITrackerConfig by lazy {
        TrackerConfigImpl()
    }

    override fun getTrackerConfig(): ITrackerConfig {
        // The registered factory is asked on every call; only the fallback instance is cached.
        return factory?.getTrackerConfig() ?: config
    }
}
