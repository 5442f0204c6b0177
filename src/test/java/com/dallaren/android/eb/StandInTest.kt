package com.dallaren.android.eb

import host.AppStart
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * A test of the app against its backend: the stand-in server runs for the class; the manifest's
 * providers are created as the process's start creates them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    @Before
    fun createProviders() {
        AppStart.createProviders()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }
}
