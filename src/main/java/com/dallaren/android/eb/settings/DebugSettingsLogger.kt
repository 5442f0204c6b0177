/*
 * Passes settings-library error logs to LogDelegator only in debug builds, and reports the debug
 * flag back to that library through debug().
 */
package com.dallaren.android.eb.settings

import com.bytedance.news.common.settings.api.e
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator

/**
 * @Description Debug Settings Logger
 */
class DebugSettingsLogger : e {

    override fun e(tag: String?, msg: String?) {
        // Empty or null tag or message is dropped silently, even in debug builds.
        if (AppConfigDelegate.isDebug && !tag.isNullOrEmpty() && !msg.isNullOrEmpty()) {
            LogDelegator.e(tag, msg)
        }
    }

    override fun debug() = AppConfigDelegate.isDebug
}
