/*
 * Global IModuleControllerApi that forwards both calls to the implementation from impl; the !!
 * makes first use throw if none is registered.
 */
package com.dallaren.android.eb.followread

import com.bytedance.news.common.service.manager.ext.impl

object ModuleControllerDelegate : IModuleControllerApi {

    private val delegate = impl(IModuleControllerApi::class)!!

    override fun openNextModule(currentModuleType: String) {
        delegate.openNextModule(currentModuleType)
    }

    override fun moduleFinished(bookId: String) {
        delegate.moduleFinished(bookId)
    }
}
