/*
 * Singleton state listener registered in MiraInitTask. Each time onStateChanged is called, it
 * writes the plugin state, which may be null, to the debug log under the MiraInitTask tag.
 */
package com.dallaren.android.eb.task

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.morpheus.state.PluginState
import com.bytedance.morpheus.state.StateListener

object MorpheusStateLogger : StateListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun onStateChanged(state: PluginState?) {
        if (!PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 8935).isSupported) {
            Log.d("MiraInitTask", "state=$state")
        }
    }
}
