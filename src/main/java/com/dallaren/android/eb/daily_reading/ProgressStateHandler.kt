/*
 * Switches the page between its loading, content and error views for an Int progress state. State
 * 3 shows the error view, inflating it from its ViewStub on first use and wiring a retry button;
 * any other state hides it. Loading is visible for states 0 and 1 and content only for state 2. A
 * value outside 0 to 3 hides all three views.
 */
package com.dallaren.android.eb.daily_reading

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.dallaren.android.eb.R

class ProgressStateHandler(private val fragment: DailyReadingFragment) : (Int) -> Unit  {

    override fun invoke(state: Int) {
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 704).isSupported) return
        // State 3 shows the error view, inflating it on first use
        if (state == 3) {
            val errorStub: ViewStub? = fragment.requireView().findViewById(R.id.jy)
            // A ViewStub has a parent only until it is inflated. Later calls find no stub here,
            // fall to the else branch and just show the stored errorView.
            if (errorStub?.parent != null) {
                fragment.errorView = fragment.requireView().findViewById<ViewStub>(R.id.jy).inflate() as ErrorView
                // Sets the load-failure message shown in the error view.
                fragment.errorView?.setTvNetError("加载失败了...")
                fragment.errorView?.setBtnClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 703).isSupported) return
                        // Retry clears both guide flags before refreshing, so guide checks wait
                        // until the handlers set the flags again from fresh data.
                        fragment.needRefreshGuide = false
                        fragment.isGuideCheckPending = false
                        fragment.viewModel.refreshData()
                    }
                })
            } else fragment.errorView?.setVisible()
        } else fragment.errorView?.setGone()
        // States 0 and 1 show the loading view, state 2 shows the content
        fragment.requireView().findViewById<LoadingView>(R.id.tr).setVisibility(
            if (state == 1 || state == 0)
                View.VISIBLE
            else View.GONE
        )
        // The content layout is shown only for state 2 and hidden in every other state, including
        // the error state.
        fragment.requireView().findViewById<LinearLayout>(R.id.de).setVisibility(if (state == 2) View.VISIBLE else View.GONE)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
