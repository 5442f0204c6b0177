/*
 * Creates a new GeckoResourceReporter on every call; no shared instance is kept.
 */
package com.dallaren.android.eb.store.geckostore

object GeckoResourceReporterInitializer : () -> GeckoResourceReporter {
    override fun invoke(): GeckoResourceReporter {
        return GeckoResourceReporter()
    }
}
