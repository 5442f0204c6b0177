package com.bytedance.lego.init.util

import android.os.Trace
import com.bytedance.lego.init.InitScheduler

/** Trace sections around the scheduler's work, unless the config turns them off. */
object SystemTracer {
    private fun enabled(): Boolean = try {
        InitScheduler.config.enableSystrace
    } catch (e: UninitializedPropertyAccessException) {
        true
    }

    fun beginSection(name: String) {
        if (enabled()) {
            Trace.beginSection(name)
        }
    }

    fun endSection() {
        if (enabled()) {
            Trace.endSection()
        }
    }
}
