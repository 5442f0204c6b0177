package com.dallaren.android.eb.dancer

import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dancer.view.DanceListView
import com.dallaren.android.ui.actionsheet.ActionSheetDialog

/**
 * Builds the dance list, puts it in an action sheet and configures the presenter for recording.
 */
class InitViewAction1(val fragment: FunnyRecorderFragment) : (View) -> Unit{
    override fun invoke(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3107)
                        .isSupported) {
            return
        }
        val danceListContext = view.context
        fragment.danceListView = DanceListView(danceListContext).also {
            it.setOnItemClickListener(DanceListListener(this))
        }
        if (!PatchProxy.proxy(arrayOf<Any?>(), fragment, FunnyRecorderFragment.changeQuickRedirect, false,
                        3068).isSupported) {
            // detach the list view from a previous parent before putting it into the dialog
            val parent = fragment.danceListView?.parent
            // A View can have only one parent, so the dialog could not attach the list while it
            // still has one.
            if (parent is ViewGroup) {
                parent.removeView(fragment.danceListView)
            }
        }
        fragment.actionSheetDialog = ActionSheetDialog(view.context,
                fragment.danceListView!!, false).also {
            // The dialog is always built but shown only while the fragment is attached to an
            // activity.
            if (fragment.activity != null) {
                it.show()
                it.adjustWindow()
            }
        }
        // Flags are set before the lists are requested. Without a presenter, nothing is configured
        // or requested.
        fragment.videoRecorderPresenter?.apply {
            this.isEffectEnabled = true
            this.isRecordEnabled = true
            this.recordMode = 1
            this.panelMode = 1
            this.isLooped = false
            this.isMuted = false
        }
        fragment.videoRecorderPresenter?.requestList(2)
        fragment.videoRecorderPresenter?.requestList(1)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
