/*
 * Holds two singleton adapters that forward interface calls to app-level delegators: n passes any
 * Throwable to ThrowableUtilDelegator.ensureNotReachHere, and JX returns
 * EnvManagerDelegator.adminUseBoe.
 */
package com.dallaren.android.eb.account.hotfix

import com.bytedance.sdk.account.utils.d
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.dallaren.android.ThrowableUtilDelegator
import com.ss.android.f

object AccountHelper {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

    object ThrowableReporter: f.a {
        override fun n(e: Throwable) {
            ThrowableUtilDelegator.ensureNotReachHere(e)
        }
    }

    object AdminBoeChecker: d{
        override fun JX(): Boolean {
            return EnvManagerDelegator.adminUseBoe
        }
    }
}
