package com.melbelor.android.edu.env

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.appcontext.IAppConfig
import com.melbelor.android.edu.env.api.EnvManagerDelegator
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
        override fun getPid() = 0
        override fun getAppName() = "eb"
        override fun getBuildInfo() = ""
        override fun isDebug() = false
        override fun getChannelId() = 0
        override fun getChannel() = "local_test"
        override fun getVersionName() = "1.0.0"
        override fun getVersionCode() = 1
        override fun getUpdateVersionCode() = 1
        override fun getFeedBackAppKey() = ""
        override fun getAid() = 2693
        override fun getServerDeviceId() = ""
        override fun isUseBoe() = false
        override fun getContext(): Context = app
        override fun isAdminMode() = admin
        override fun getApplication() = app
        override fun getPackageName(): String = app.packageName
        override fun getLanguage() = "en"
        override fun getRegion() = "US"
    }

    @Test
    fun flagsAreFilesForAdminsOnly() {
        val app = RuntimeEnvironment.getApplication()
        val config = Config(app)
        ServiceManager.registerService(IAppConfig::class.java, config)
        // EnvManager is a process singleton: start from a process that has no switch folder yet
        val switchDir = File(EnvManager::class.java.getDeclaredField("envSwitchPath")
            .apply { isAccessible = true }.get(EnvManager) as String)
        switchDir.deleteRecursively()
        (EnvManager::class.java.getDeclaredField("cacheMap").apply { isAccessible = true }
            .get(EnvManager) as MutableMap<*, *>).clear()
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
