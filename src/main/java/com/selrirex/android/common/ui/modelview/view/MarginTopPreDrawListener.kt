/*
 * One-shot pre-draw callback that gathers the parent's vertical position and the refresh content's
 * translation. It hides the view as GONE, passes both values to onHandlerMarginTop, then
 * unregisters itself.
 */
package com.selrirex.android.common.ui.modelview.view

import android.view.View
import android.view.ViewTreeObserver

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.minddance.android.common.extend.ViewExtKt
import com.dallaren.android.log.LogDelegator

class MarginTopPreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val marginTopView: CommonMarginTopView
) : ViewTreeObserver.OnPreDrawListener {
    companion object {
        private const val TAG = "CommonMarginTopView"
    }

    override fun onPreDraw(): Boolean {
        if (!marginTopView.isInEditMode) {
            LogDelegator.i(TAG, "$marginTopView.doOnPreDraw 44: $view")
        }
        (marginTopView.parent as? View)?.let {
            val result: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(it), null, ViewExtKt.changeQuickRedirect, true, 107)
            // A supported proxy result supplies the Int directly; otherwise Y comes from
            // getLocationInWindow, which gives window coordinates.
            val locationYInScreen = if (result.isSupported) {
                result.result as Int
            } else {
                val location = IntArray(2)
                it.getLocationInWindow(location)
                location[1]
            }
            marginTopView.setSuperVisibility(View.GONE)

            LogDelegator.i(
                TAG,
                "$marginTopView.doOnPreDraw 44: $locationYInScreen"
            )

            val canDisappearViewHeight = marginTopView.getCanDisappearViewTranslationY()
            LogDelegator.i(
                TAG,
                "$marginTopView.resetTopMargin 99: $canDisappearViewHeight"
            )

            marginTopView.onHandlerMarginTop(locationYInScreen, canDisappearViewHeight)
        }


        // A listener added before attach may sit on an observer that died when merged into the
        // window's observer, so removal falls back to the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        return true
    }
}
