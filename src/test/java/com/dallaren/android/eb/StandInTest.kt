package com.dallaren.android.eb

import host.AppStart
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * A test of the app against its backend: the stand-in server runs for the class; each test's
 * device is prepared as the start prepares it (the manifest's providers, free storage).
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    @Before
    fun prepareDevice() {
        AppStart.prepareDevice()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }
}
