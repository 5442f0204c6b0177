package com.melbelor.android.edu.env

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.appcontext.IAppConfig
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.melbelor.android.edu.env.api.IEnvManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The environment switch keeps test (BOE) and pre-release (PPE) as flag files under the app's
 * external files, for admins only; switching wipes the app's data first.
 */
@RunWith(RobolectricTestRunner::class)
class EnvManagerTest {
    /** The app's configuration as the start part provides it; only admin mode changes here. */
    private class Config(private val app: Application) : IAppConfig {
        var admin = true
        override val pid = 0
        override val appName = "eb"
        override val buildInfo = ""
        override val isDebug = false
        override val channelId = 0
        override val channel = "local_test"
        override val versionName = "1.0.0"
        override val versionCode = 1
        override val updateVersionCode = 1
        override val feedBackAppKey = ""
        override val aid = 2693
        override val serverDeviceId = ""
        override val isUseBoe = false
        override val context: Context get() = app
        override val isAdminMode get() = admin
        override val application get() = app
        override val packageName: String get() = app.packageName
        override val language = "en"
        override val region = "US"
    }

    @Test
    fun flagsAreFilesForAdminsOnly() {
        val app = RuntimeEnvironment.getApplication()
        val config = Config(app)
        ServiceManager.registerService(IAppConfig::class.java, config)
        ServiceManager.registerService(IEnvManager::class.java, EnvManager)
        val switchDir = File(app.getExternalFilesDir("Env"), "Melbelor/env_switch")
        File(app.filesDir, "old_data").writeText("from the previous environment")

        // a new switch folder starts on the test environment
        assertTrue(EnvManagerDelegator.adminUseBoe)
        assertFalse(EnvManagerDelegator.adminUsePPE)

        val steps = mutableListOf<String>()
        EnvManagerDelegator.saveAdminUsePPE(true, { steps.add("start") }, { steps.add("end") })
        assertEquals(listOf("start", "end"), steps)
        assertFalse(File(app.filesDir, "old_data").exists())
        assertTrue(File(switchDir, "admin_use_ppe").isFile)
        assertFalse(File(switchDir, "admin_use_boe").exists())
        assertTrue(EnvManagerDelegator.adminUsePPE)
        assertFalse(EnvManagerDelegator.adminUseBoe)

        EnvManagerDelegator.saveAdminUsePPE(false, {}, {})
        assertFalse(EnvManagerDelegator.adminUsePPE)
        assertFalse(File(switchDir, "admin_use_ppe").exists())

        EnvManagerDelegator.saveAdminBoeHeader("boe_reading")
        assertEquals("boe_reading", EnvManagerDelegator.adminBoeHeader)

        // outside admin mode the flags read false and saving does nothing
        EnvManagerDelegator.saveAdminUseBoe(true, {}, {})
        assertTrue(EnvManagerDelegator.adminUseBoe)
        config.admin = false
        assertFalse(EnvManagerDelegator.adminUseBoe)
        EnvManagerDelegator.saveAdminUseBoe(false, { steps.add("wiped") }, {})
        assertEquals(listOf("start", "end"), steps)
        assertTrue(File(switchDir, "admin_use_boe").isFile)
    }
}
