package com.bytedance.lego.init.config

import android.content.Context
import com.bytedance.lego.init.BootConfig
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Settings of the init scheduler, built once by the application before the first period.
 *
 * @param executor runs the tasks off the main thread; when null, [fallbackExecutor] does
 * @param poolSize threads of the pool made when neither executor is given
 * @param timeout longest wait, in ms, for a period's last tasks before the period ends anyway
 * @param rethrowOnException whether a failing period's exception is rethrown after it is recorded
 * @param enableMonitor whether durations and events are logged
 * @param enableSystrace whether the scheduler opens trace sections
 */
class InitConfig(
    @JvmField val isDebug: Boolean,
    @JvmField val executor: ThreadPoolExecutor?,
    @JvmField val processMatchMode: ProcessMatchMode,
    @JvmField val fallbackExecutor: ThreadPoolExecutor?,
    @JvmField val threadFactory: ThreadFactory?,
    @JvmField val poolSize: Int,
    @JvmField val isMainProcess: Boolean,
    @JvmField val processName: String,
    @JvmField val timeout: Long,
    @JvmField val rethrowOnException: Boolean,
    @JvmField val enableMonitor: Boolean,
    @JvmField val bootConfig: BootConfig,
    @JvmField val enableSystrace: Boolean
) {
    class Builder(
        @JvmField val context: Context,
        @JvmField val isMainProcess: Boolean,
        @JvmField val processName: String
    ) {
        @JvmField var isDebug = false
        @JvmField var executor: ThreadPoolExecutor? = null
        @JvmField var processMatchMode = ProcessMatchMode.EQUAL
        @JvmField var fallbackExecutor: ThreadPoolExecutor? = null
        @JvmField var threadFactory: ThreadFactory? = null
        @JvmField var poolSize = Runtime.getRuntime().availableProcessors()
        @JvmField var timeout = 5_000L
        @JvmField var rethrowOnException = true
        @JvmField var enableMonitor = false
        @JvmField var bootConfig = BootConfig.defaultConfig
        @JvmField var enableSystrace = true
    }

    /** Names the scheduler's own threads "init-task-<n>". */
    class DefaultThreadFactory2 : ThreadFactory {
        private val count = AtomicInteger()

        override fun newThread(r: Runnable): Thread = Thread(r, "init-task-" + count.incrementAndGet())
    }
}
