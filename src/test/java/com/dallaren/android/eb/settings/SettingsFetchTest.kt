package com.dallaren.android.eb.settings

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.SettingsManager
import com.dallaren.android.CommonServices
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.store.LocalStoreImpl
import com.dallaren.android.store.mmkv.StoreManagerImpl
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.selrirex.android.network.ExTTNetHandler
import com.selrirex.android.network.api.IAppNetConst
import com.selrirex.android.network.api.ITTNetHandler
import com.selrirex.android.network.ttnet.AppNetConst
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** An @Settings interface read through SettingsManager gives its defaults, then what the server's settings say. */
@RunWith(RobolectricTestRunner::class)
class SettingsFetchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
            CommonServices.register()
            // As the app's ServiceLocator does, until it is in the build.
            ServiceManager.registerService(SettingsConfigProvider::class.java, SettingsConfigProviderImpl())
            ServiceManager.registerService(ITTNetHandler::class.java, ExTTNetHandler.getInst())
            ServiceManager.registerService(IAppNetConst::class.java, AppNetConst.getInst())
            ServiceManager.registerService(ILocalStoreApi::class.java, LocalStoreImpl())
        }
    }

    @Test
    fun settingsComeFromTheServerAfterTheirDefaults() {
        // the start's store and network tasks
        StoreManagerImpl.inst.init(RuntimeEnvironment.getApplication())
        ExTTNetHandler.getInst().init()
        val settings = SettingsManager.obtain(EgglTechSettings::class.java)
        assertEquals(0, settings.getSettings().useGodzillaThreadOpt)

        SettingsManager.updateSettings(true)

        TestServices.waitFor { settings.getSettings().useGodzillaThreadOpt == 1 }
        assertEquals(1, settings.getSettings().enableVmShrink)
    }
}
