/*
 * Supplies the AppBrandLogger.ILogger used for output and a VidExposureStore.VidListener.
 */
package com.tt.xs.option.logger;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapp.settings.data.VidExposureStore;

public interface LoggerOptionProvider {
    AppBrandLogger.ILogger getLogger();

    VidExposureStore.VidListener getSettings();
}
