package com.dallaren.android.eb.settings

import com.dallaren.android.eb.StandInTest
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.SettingsData
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.mine.tracking.MineSettings
import org.junit.Assert.assertEquals
import org.json.JSONObject
import org.junit.Test

/** An @Settings interface read through SettingsManager gives its defaults, then what the server's settings say. */
class SettingsFetchTest : StandInTest() {
    @Test
    fun settingsComeFromTheServerAfterTheirDefaults() {
        val settings = SettingsManager.obtain(EgglTechSettings::class.java)
        assertEquals(0, settings.getSettings().useGodzillaThreadOpt)

        // past the agreement, the start (SlardarInitTask, once the device has its id) updates the settings
        Agreement.accept()

        TestServices.waitFor { settings.getSettings().useGodzillaThreadOpt == 1 }
        assertEquals(1, settings.getSettings().enableVmShrink)
        // the business settings (ggl_platform_business): the settings page's customer service number
        assertEquals("4008001234", SettingsManager.obtain(MineSettings::class.java).getSettings().customerServiceTel)
    }

    @Test
    fun aNullEntryInTheServersSettingsGivesTheDefaults() {
        val settings = SettingsManager.obtain(EgglTechSettings::class.java)
        settings.updateSettings(SettingsData(JSONObject().put("ggl_tech", JSONObject.NULL), JSONObject()))
        assertEquals(0, settings.getSettings().useGodzillaThreadOpt)
    }
}
