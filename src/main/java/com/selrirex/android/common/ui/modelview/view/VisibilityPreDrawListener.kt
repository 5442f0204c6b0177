/*
 * One-shot pre-draw callback that applies a hidden visibility recorded by
 * CommonMarginTopView.setVisibility, bypassing that override, then unregisters itself.
 */
package com.selrirex.android.common.ui.modelview.view

import android.view.View
import android.view.ViewTreeObserver

class VisibilityPreDrawListener(
    private val view: View,
    private val observer: ViewTreeObserver,
    private val marginTopView: CommonMarginTopView,
    private val visibility: Int
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        marginTopView.setSuperVisibility(visibility)
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(this)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        // Returning true lets the current frame draw.
        return true
    }
}
