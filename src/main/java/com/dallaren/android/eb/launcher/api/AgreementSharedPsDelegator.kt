/*
 * Forwards the agreement check to the AgreementSharedPsApi implementation, which impl resolves
 * once, when this object is first used.
 */
package com.dallaren.android.eb.launcher.api

import com.bytedance.news.common.service.manager.ext.impl

object AgreementSharedPsDelegator : AgreementSharedPsApi {

    private val delegate: AgreementSharedPsApi = impl(AgreementSharedPsApi::class)!!

    override fun shouldShowAgreement(): Boolean {
        return delegate.shouldShowAgreement()
    }
}
