/*
 * Records five numbered signals as flags and, after each one, decides whether to post a dialog
 * request to the main thread through onDialogIndicate. An operation dialog needs signal 1 together
 * with either signal 5, or signal 4 without signal 3. A mission dialog needs signals 2 and 3.
 * Every posted request clears all flags through reset, so the next dialog needs fresh signals.
 */
package com.dallaren.android.eb.homepage.main.indicator

import android.os.Handler
import android.os.Looper

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 各个事件的触发器
 */
internal class HomePageDialogIndicator(
    private val onDialogIndicate: (Int) -> Unit
) {
    /**
     * Signal ids 1–5 are what onSignal accepts; the dialog types given to onDialogIndicate reuse
     * the values 1 and 2 but form a separate set.
     */
    companion object {
        const val SIGNAL_FIRST = 1

        const val SIGNAL_SECOND = 2

        const val SIGNAL_THIRD = 3

        const val SIGNAL_FOURTH = 4

        const val SIGNAL_FIFTH = 5

        /**
         * 对话框类型
         */
        const val OPERATION_DIALOG = 1
        const val MISSION_DIALOG = 2

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 指示各个事件是否发生的信号
     */
    private val firstSignalSet = AtomicBoolean(false)
    private val secondSignalSet = AtomicBoolean(false)
    private val thirdSignalSet = AtomicBoolean(false)
    private val fourthSignalSet = AtomicBoolean(false)
    private val fifthSignalSet = AtomicBoolean(false)


    /**
     * Unknown signal values set no flag but still trigger a show check. Signals come from several
     * threads; one at a time, so two arriving together show a dialog once.
     */
    @Synchronized
    fun onSignal(signal: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(signal), this, changeQuickRedirect, false, 3934).isSupported) return
        when (signal) {
            SIGNAL_FIRST -> firstSignalSet.set(true)
            SIGNAL_SECOND -> secondSignalSet.set(true)
            SIGNAL_THIRD -> thirdSignalSet.set(true)
            SIGNAL_FOURTH -> fourthSignalSet.set(true)
            SIGNAL_FIFTH -> fifthSignalSet.set(true)
        }
        LogDelegator.d("HomePageDialogIndicator", "signal: $signal")

        tryShowDialogs()
    }

    private fun tryShowDialogs() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3933).isSupported) return

        // Signal 3 blocks the signal-4 route: signals 1 and 4 alone pass, but signals 1, 3 and 4
        // fail until signal 5 arrives.
        if (firstSignalSet.get() && (fifthSignalSet.get() || (fourthSignalSet.get() && !thirdSignalSet.get()))) {
            LogDelegator.d("HomePageDialogIndicator", "OPERATION_DIALOG show")
            // The callback runs later on the main thread, after reset below has already cleared
            // the flags.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3931).isSupported) return
                    onDialogIndicate(OPERATION_DIALOG)
                }
            })
            reset()
        }
        // This check runs after the operation branch's reset, so at most one dialog is posted per
        // check; with signals 1, 2, 3 and 5 all set, only OPERATION_DIALOG is posted.
        if (secondSignalSet.get() && thirdSignalSet.get()) {
            LogDelegator.d("HomePageDialogIndicator", "MISSION_DIALOG show")
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3932).isSupported) return
                    onDialogIndicate(MISSION_DIALOG)
                }
            })
            reset()
        }
    }

    /**
     * Clears all five flags; it is called after each posted dialog and can also be called directly
     * to start over.
     */
    fun reset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3935).isSupported) return
        firstSignalSet.set(false)
        secondSignalSet.set(false)
        thirdSignalSet.set(false)
        fourthSignalSet.set(false)
        fifthSignalSet.set(false)
    }
}
