package com.selrirex.android.monitor.tracker

import com.ss.android.ex.event.api.ITrackerConfig
import com.ss.android.ex.event.api.ITrackerConfigFactory
import com.ss.android.ex.event.impl.TrackerConfigImpl

/**
 * Supplies one lazily created tracker config that uses an empty event prefix and reports every
 * event as sampled. Kotlin's default lazy is synchronized, so every caller gets the same instance.
 */
class TrackerConfigFactoryImpl: ITrackerConfigFactory {

    override fun getTrackerConfig(): ITrackerConfig {
        return config
    }

    private val config: ITrackerConfig by lazy {
        object : TrackerConfigImpl() {
            override fun getEventPrefix(): String {
                return ""
            }

            /**
             * Returning true for every name means no event is ever excluded by sampling.
             */
            override fun isSample(eventName: String): Boolean {
                return true
            }
        }
    }
}
