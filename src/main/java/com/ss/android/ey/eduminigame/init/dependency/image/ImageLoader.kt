package com.ss.android.ey.eduminigame.init.dependency.image

import android.content.Context
import com.tt.xs.a.c

interface ImageLoader {
    /**
     * info may be null, so implementations must handle that case.
     */
    fun load(context: Context, info: c?)
}
