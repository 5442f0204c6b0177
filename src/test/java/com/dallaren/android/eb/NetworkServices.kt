package com.dallaren.android.eb

import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.CommonServices
import com.dallaren.android.eb.store.LocalStoreImpl
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.store.mmkv.StoreManagerImpl
import com.selrirex.android.network.ExTTNetHandler
import com.selrirex.android.network.api.IAppNetConst
import com.selrirex.android.network.api.ITTNetHandler
import com.selrirex.android.network.ttnet.AppNetConst
import org.robolectric.RuntimeEnvironment

/**
 * The rows of the app's service table (ServiceLocator) that TTNet's start needs, registered as the
 * table hands them out, for tests that run before the table compiles; and the start's store and
 * network steps.
 */
object NetworkServices {
    fun register() {
        CommonServices.register()
        ServiceManager.registerService(ITTNetHandler::class.java, ExTTNetHandler.getInst())
        ServiceManager.registerService(IAppNetConst::class.java, AppNetConst.getInst())
        ServiceManager.registerService(ILocalStoreApi::class.java, LocalStoreImpl())
    }

    /** The start's store and network tasks (StoreManager's init, NetworkInitTask's TTNet init). */
    fun start() {
        StoreManagerImpl.inst.init(RuntimeEnvironment.getApplication())
        ExTTNetHandler.getInst().init()
    }
}
