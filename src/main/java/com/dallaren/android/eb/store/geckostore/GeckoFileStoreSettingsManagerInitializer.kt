/*
 * Creates a new GeckoFileStoreSettingsManager on every call, with nothing cached between calls.
 */
package com.dallaren.android.eb.store.geckostore

object GeckoFileStoreSettingsManagerInitializer : () -> GeckoFileStoreSettingsManager {
    override fun invoke(): GeckoFileStoreSettingsManager {
        return GeckoFileStoreSettingsManager()
    }
}
