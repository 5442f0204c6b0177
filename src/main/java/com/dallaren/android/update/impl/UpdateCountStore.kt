/*
 * Reads a stored integer count, kept apart for each app version code.
 */
package com.dallaren.android.update.impl

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object UpdateCountStore {

    private const val UPDATE_SHOW_COUNT_PREF_KEY =
        "show_update_count"

    /**
     * Appending the version code, so 120 gives "show_update_count120", makes each new version
     * start again at 0.
     */
    fun getUpdateShowCount(): Int =
        LocalStoreDelegator.getInt("com.melbelor.android.edu.update",
            UPDATE_SHOW_COUNT_PREF_KEY + AppConfigDelegate.versionCode, 0)

}
