/*
 * Click handler for one English level choice: it passes the level's value to the owning dialog's
 * listener, then runs that dialog's exit animation, which dismisses the dialog when it ends.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.mine.model.EnglishLevelType

class EnglishLevelClickAnimation constructor(  private val englishLevelType: EnglishLevelType,
                                              private val dialog: SetEnglishLevelDialog  ): (View) ->Unit {
    override fun invoke(view: View) {
        if(PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7129).isSupported)return
        val listener = dialog.listener
        val value = englishLevelType.value
        // With no listener set, the value is dropped, but the dialog still exits.
        listener?.invoke(value)
        dialog.startExitAnimationAndExit()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
