/*
 * Passes a result or failure of type com.facebook.cache.common.a on to aBg().d or aBg().f
 * respectively, and ignores values of any other type.
 */
package com.dallaren.android.eb.task.image

import com.bytedance.lighten.core.listener.c

class ImageCacheCleaner : c {
    override fun t(result: Any?) {
        if (result is com.facebook.cache.common.a) {
            com.ss.android.a.a.aBg().d(result)
        }
    }

    override fun u(failure: Any?) {
        if (failure is com.facebook.cache.common.a) {
            com.ss.android.a.a.aBg().f(failure)
        }
    }
}
