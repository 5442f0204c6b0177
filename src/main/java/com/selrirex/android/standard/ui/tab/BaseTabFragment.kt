package com.selrirex.android.standard.ui.tab

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.dallaren.android.eb.R
import com.ss.android.ex.ui.mvrx.core.ExMvRxBaseFragment

abstract class BaseTabFragment(
    @LayoutRes contentLayoutId: Int = R.layout.ei
) : ExMvRxBaseFragment(contentLayoutId) {
    /**
     * Set from the hidden state once the view exists and kept in step with hide/show, so the tab callbacks in
     * onResume and onPause fire only while the tab is not hidden.
     */
    private var visible: Boolean = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onTabHidden()
            visible = false
        } else {
            onTabShown()
            visible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        visible = !isHidden
    }

    override fun onResume() {
        super.onResume()
        // A hidden tab gets no onTabShown on resume and no onTabHidden on pause.
        if (visible) {
            onTabShown()
        }
    }

    override fun onPause() {
        super.onPause()
        if (visible) {
            onTabHidden()
        }
    }

    open fun onTabShown() {
    }

    open fun onTabHidden() {
    }

    open fun onTabLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
