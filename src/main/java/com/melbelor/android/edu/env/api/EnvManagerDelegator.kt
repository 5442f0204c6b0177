/*
 * Forwards every IEnvManager property read and save call to the implementation returned by
 * impl<IEnvManager>(), so callers can use this object without looking that service up themselves.
 */
package com.melbelor.android.edu.env.api

import com.bytedance.news.common.service.manager.ext.impl

object EnvManagerDelegator: IEnvManager {
    override val adminBoeHeader: String
        get() = delegate.adminBoeHeader
    override val adminUseBoe: Boolean
        get() = delegate.adminUseBoe
    override val adminUsePPE: Boolean
        get() = delegate.adminUsePPE

    override fun saveAdminBoeHeader(header: String) {
        delegate.saveAdminBoeHeader(header)
    }

    override fun saveAdminUseBoe(enabled: Boolean, startAction: () -> Unit, endAction: () -> Unit) {
        delegate.saveAdminUseBoe(enabled, startAction, endAction)
    }

    override fun saveAdminUsePPE(enabled: Boolean, startAction: () -> Unit, endAction: () -> Unit) {
        delegate.saveAdminUsePPE(enabled, startAction, endAction)
    }

    /**
     * Resolved once, when the object is first used; the !! throws if impl returns null, so an
     * IEnvManager implementation must be available before any member here is touched.
     */
    private val delegate = impl<IEnvManager>()!!
}
