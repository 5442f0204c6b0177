/*
 * Declares one callback that draws an end page from a module type, cover URL, star count and
 * optional listeners.
 */
package com.selrirex.android.common.ui.widget

import android.app.Activity
import android.view.View

interface  EndPageRenderer{
    fun renderView(moduleType: Int, activity: Activity, bookCoverUrl:String?, star:Int, backListener:((View) -> Unit)?, replayListener:((View) -> Unit)?, restartListener: (() -> Unit)?, shareListener: (() -> Unit)?, completeListener: (() -> Unit)?)
}
