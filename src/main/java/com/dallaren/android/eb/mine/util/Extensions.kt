/*
 * Kotlin extension helpers: one sets up an activity's title bar for an immersive status bar, the
 * other swaps two NewcomerPicBook entries in place.
 */
package com.dallaren.android.eb.mine.util

import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils

/**
 * Makes the activity immersive, makes the title bar's back click finish the activity, and moves
 * the title bar down by the status bar height when its params carry margins.
 */
fun BaseActivity.immersiveStatusBarAndSetBackClick(titleBar: EgglCommonTitleBar) {
    if(PatchProxy.proxy(arrayOf(this, titleBar), null, changeQuickRedirect, true, 7186).isSupported)return
    immersiveStatusBar()
    titleBar.setBackClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            if(PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7185).isSupported)return
            finish()
        }
    })
    if (titleBar.layoutParams is ViewGroup.MarginLayoutParams) {
        val marginLayoutParams = titleBar.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a top margin of 8 px with a 24 px status bar becomes 32 px, keeping the bar
        // below the status bar.
        ViewUtils.setMarginTop(titleBar, marginLayoutParams.topMargin + ViewUtils.getStatusBarHeight())
        titleBar.layoutParams = marginLayoutParams
    }
}

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun ArrayList<Pb_Service.NewcomerPicBook>.swap(
    first: Int,
    sec: Int
) {
    if(PatchProxy.proxy(arrayOf(this, first, sec),null,changeQuickRedirect, true, 7187).isSupported) return
    // An out-of-range sec is logged and the list is left unchanged: swap(0, 3) on a three-item
    // list does nothing, while swap(0, 2) exchanges the first and last items.
    if(sec < 0 || sec >= this.size) {
        LogDelegator.w("NewcomerPicBook","the swap failed due to out of bound index: $sec")
        return
    }
    val temp = this[first]
    this[first] = this[sec]
    this[sec] = temp
}
