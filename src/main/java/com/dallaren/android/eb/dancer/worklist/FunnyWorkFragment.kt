/*
 * A fragment whose view comes from R.layout.cg through the ExMvRxBaseFragment constructor. Its
 * only override passes onDestroyView to the base class unless PatchProxy reports the call as
 * supported.
 */
package com.dallaren.android.eb.dancer.worklist

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment

class FunnyWorkFragment : ExMvRxBaseFragment(R.layout.cg) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onDestroyView() {
        if(PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,3516).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
