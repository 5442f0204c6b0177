package com.dallaren.android.eb.dancer.worklist

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dallaren.android.eb.R
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment

/**
 * The layout id goes to the base constructor; this class only adds the proxy check before
 * destroying the view.
 */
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
