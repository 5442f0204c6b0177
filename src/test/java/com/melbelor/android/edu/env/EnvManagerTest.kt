package com.melbelor.android.edu.env

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.launcher.Agreement
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.selrirex.android.network.api.HostApiDelegator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The environment switch keeps test (BOE) and pre-release (PPE) as flag files, for admins only:
 * the app as started is not in admin mode, so its host settings read online whatever flag files
 * are there, and a switch neither wipes data nor writes a flag.
 */
@RunWith(RobolectricTestRunner::class)
class EnvManagerTest {
    @Test
    fun theStartIsOnlineAndKeepsItsDataWhateverTheFlags() {
        Agreement.accept()
        val app = RuntimeEnvironment.getApplication()
        // a test-environment flag where EnvManager keeps it: Env/<aid>/env_switch/admin_use_boe
        val switchDir = File(app.getExternalFilesDir("Env"), "${AppConfigDelegate.aid}/env_switch")
        assertTrue(File(switchDir.apply { mkdirs() }, "admin_use_boe").createNewFile())
        File(app.filesDir, "old_data").writeText("from this environment")
        val steps = mutableListOf<String>()

        EnvManagerDelegator.saveAdminUsePPE(true, { steps.add("wiped") }, { steps.add("end") })

        assertFalse(EnvManagerDelegator.adminUseBoe)
        assertFalse(EnvManagerDelegator.adminUsePPE)
        assertEquals("https://main.app-host.example", HostApiDelegator.egglUrl)
        assertEquals(listOf<String>(), steps)
        assertTrue(File(app.filesDir, "old_data").exists())
        assertFalse(File(switchDir, "admin_use_ppe").exists())
    }
}
