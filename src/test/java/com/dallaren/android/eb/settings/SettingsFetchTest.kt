package com.dallaren.android.eb.settings

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.news.common.settings.SettingsManager
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.NetworkServices
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** An @Settings interface read through SettingsManager gives its defaults, then what the server's settings say. */
@RunWith(RobolectricTestRunner::class)
class SettingsFetchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
            NetworkServices.register()
            ServiceManager.registerService(SettingsConfigProvider::class.java, SettingsConfigProviderImpl())
        }
    }

    @Test
    fun settingsComeFromTheServerAfterTheirDefaults() {
        NetworkServices.start()
        val settings = SettingsManager.obtain(EgglTechSettings::class.java)
        assertEquals(0, settings.getSettings().useGodzillaThreadOpt)

        SettingsManager.updateSettings(true)

        TestServices.waitFor { settings.getSettings().useGodzillaThreadOpt == 1 }
        assertEquals(1, settings.getSettings().enableVmShrink)
    }
}
