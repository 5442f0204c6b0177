package com.dallaren.android.eb

import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** A test of the app against its backend: the stand-in server runs for the class. */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
        }
    }
}
