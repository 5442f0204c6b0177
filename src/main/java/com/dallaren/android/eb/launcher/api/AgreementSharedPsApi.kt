package com.dallaren.android.eb.launcher.api

import com.bytedance.news.common.service.manager.IService

/**
 * Service interface, looked up at runtime through the service manager.
 */
interface AgreementSharedPsApi : IService {

    /**
     * shouldShowAgreement returns true while the user has not agreed to the agreement yet
     */
    fun shouldShowAgreement(): Boolean
}
