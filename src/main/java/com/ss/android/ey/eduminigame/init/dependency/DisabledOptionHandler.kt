/*
 * Answers false for every query, whatever flag, name or app id it receives.
 */
package com.ss.android.ey.eduminigame.init.dependency

import com.tt.xs.option.d_2

class DisabledOptionHandler : d_2() {
    override fun c(
        flag: Boolean,
        flagName: String,
        appId: String
    ) = false
}
