/*
 * Service contract, as an IService, for reading the admin Boe header and the Boe and PPE flags,
 * and for saving them with start and end callbacks.
 */
package com.melbelor.android.edu.env.api

import com.bytedance.news.common.service.manager.IService

interface IEnvManager : IService {
    val adminBoeHeader : String
    val adminUsePPE: Boolean
    val adminUseBoe: Boolean
    fun saveAdminBoeHeader(header: String)
    fun saveAdminUseBoe(enabled: Boolean, startAction: () -> Unit, endAction: () -> Unit)
    fun saveAdminUsePPE(enabled: Boolean, startAction: () -> Unit, endAction: () -> Unit)
}
