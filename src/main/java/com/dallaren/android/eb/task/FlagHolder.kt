/*
 * Keeps one app-wide Boolean flag as LiveData, starting at false. postFlag, unless the patch hook
 * handles it, posts a new value, which observers receive on the main thread.
 */
package com.dallaren.android.eb.task

import androidx.lifecycle.MutableLiveData
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object FlagHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    internal val flagLiveData = MutableLiveData<Boolean>().apply { this.value = false }

    fun postFlag(flag: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (flag) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                8988
            ).isSupported
        ) return
        flagLiveData.postValue(flag)
    }

}
