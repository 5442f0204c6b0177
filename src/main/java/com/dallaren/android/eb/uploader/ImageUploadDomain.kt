/*
 * Chooses between two domain key strings by AppConfigDelegate.isUseBoe, evaluated once through
 * lazy and cached for later reads.
 */
package com.dallaren.android.eb.uploader

import com.dallaren.android.appcontext.AppConfigDelegate

object ImageUploadDomain {
    private var boeUploadDomainKey: String = "efCommonSettingsDelegate.getImageXBoeUploadDomain()"

    private var uploadDomainKey: String =
        " efCommonSettingsDelegate.getImageXUploadDomain()"

    private val uploadDomainLazy = lazy {
        if (AppConfigDelegate.isUseBoe)
            boeUploadDomainKey
        else
            uploadDomainKey
    }
}
