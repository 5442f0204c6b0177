/*
 * A singleton that forwards each EbCommonSettings member to the ServiceManager implementation,
 * fetched once at object initialization. Each getter reads through on every access.
 */
package com.dallaren.android.eb.settings.api

import com.bytedance.news.common.service.manager.ServiceManager

/**
 * @Description EbCommonSettings
 */
object EbCommonSettingsDelegate : EbCommonSettings {
    /**
     * Fails with the non-null assertion if no implementation is registered when the object first
     * initializes.
     */
    private val delegate : EbCommonSettings = ServiceManager.getService(EbCommonSettings::class.java)!!

    override val imageXBoeUploadDomain: String
        get() = delegate.imageXBoeUploadDomain
    /**
     * The block-body getter behaves the same as the expression getters around it.
     */
    override val imageXUploadDomain: String
        get() {
            return delegate.imageXUploadDomain
        }

    override val videoResolution: String
        get() = delegate.videoResolution
    override val webJsbAllowDomain: List<String>
        get() = delegate.webJsbAllowDomain

}
