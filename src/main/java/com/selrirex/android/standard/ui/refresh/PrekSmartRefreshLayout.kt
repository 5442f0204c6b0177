/*
 * SmartRefreshLayout with a 400 ms decelerating rebound. It logs each refresh toggle and lays out
 * again when refresh turns on.
 */
package com.selrirex.android.standard.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import com.dallaren.android.log.LogDelegator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class PrekSmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): SmartRefreshLayout(context, attrs) {

    init {
        setReboundDuration(400)
        setReboundInterpolator(DecelerateInterpolator())
    }

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout {
        LogDelegator.i(TAG, "setEnableRefresh : $enabled")
        // Read before super updates mEnableRefresh, so only a false-to-true change calls
        // requestLayout; disabling or re-enabling does not.
        val wasEnabled = mEnableRefresh
        val result = super.setEnableRefresh(enabled)
        if (enabled && wasEnabled != enabled) {
            requestLayout()
        }
        return result
    }

    companion object {
        private const val TAG = "PrekSmartRefreshLayout"
    }
}
