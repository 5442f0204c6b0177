/*
 * Helpers that run an action after a delay on the main thread, or run it with every Throwable
 * caught and printed.
 */
package com.dallaren.android.executor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object TaskRunner {
    @JvmStatic
    fun runDelayed(
        delayMillis: Long,
        action: () -> Unit,
        onDispose: () -> Unit
    ): Disposable {
        // The timer emits once after delayMillis, and observeOn delivers it to the main thread,
        // where action runs; errors go to ErrorConsumer. Disposing the returned handle before then
        // cancels action and calls onDispose.
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            .doOnDispose {
                onDispose()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ action() }, ErrorConsumer)
    }

    @JvmStatic
    fun runDelayed(
        delayMillis: Long,
        action: () -> Unit
    ): Disposable {
        // Same as the overload above, with a no-op dispose callback.
        return runDelayed(delayMillis, action, {})
    }

    @JvmStatic
    fun runGuarded(runnable: Runnable) {
        try {
            runnable.run()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @JvmStatic
    fun runGuardedAction(action: () -> Unit) {
        runGuarded(Runnable { action() })
    }

    /** Runs the action on an io worker; a failure is printed and swallowed, as in runGuarded. */
    @JvmStatic
    fun runOnWorker(action: () -> Unit) {
        Schedulers.io().scheduleDirect { runGuardedAction(action) }
    }
}
