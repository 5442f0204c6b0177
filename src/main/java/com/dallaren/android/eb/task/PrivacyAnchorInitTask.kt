/*
 * Holds startup back while the user agreement is pending. Constructing the task launches a
 * main-thread coroutine that registers observer on FlagHolder.flagLiveData with observeForever,
 * and a true value counts latch down. When AgreementSharedPs.shouldShowAgreement() is true,
 * execute waits on latch; it then logs and removes the observer on the main thread.
 */
package com.dallaren.android.eb.task

import android.util.Log
import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.dallaren.android.eb.launcher.store.AgreementSharedPs
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

class PrivacyAnchorInitTask : d(), Task {

    /**
     * Volatile so the thread that awaits and the main thread that counts down both see the same
     * latch reference; it starts with a count of 1.
     */
    @Volatile
    var latch: CountDownLatch? = CountDownLatch(1)
    @Suppress("LeakingThis")
    private val observer = object : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            // False values are ignored. If a true value arrives before execute awaits, the count
            // is already zero and await returns at once.
            if (t) {
                latch?.countDown()
            }
        }
    }

    init {
        // Registration is posted to the main thread, so it may happen after execute has started; a
        // value that LiveData already holds is delivered on registering.
        GlobalScope.launch(Dispatchers.Main) {
            FlagHolder.flagLiveData.observeForever(observer)
        }
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8984).isSupported) {
            return
        }
        PerfWrapTask(this).run()
    }

    override fun execute() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8985).isSupported) {
            return
        }
        if (AgreementSharedPs.shouldShowAgreement()) {
            // Blocks until the observer reports that the agreement was accepted
            // await has no timeout, so this thread stays blocked until a true value arrives.
            latch!!.await()
        }
        Log.d("PrivacyAnchorInitTask", "finish")
        // Removal is also posted to Dispatchers.Main, because LiveData observers are added and
        // removed on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            FlagHolder.flagLiveData.removeObserver(observer)
        }
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8986)
        if (result.isSupported) {
            return result.result as String
        }
        return "app"
    }

    override fun getTaskName(): String {
        return "PrivacyAnchorTask"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
