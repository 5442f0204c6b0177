package com.selrirex.android.biz

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A native library that no loader finds is reported as not loaded. */
@RunWith(RobolectricTestRunner::class)
class PluginsLibraryUtilTest {
    @Test
    fun aLibraryNoLoaderFindsIsNotLoaded() {
        assertFalse(PluginsLibraryUtil.loadLibrary("eb_absent"))
    }
}
