package com.dallaren.android.eb.dancer

import android.widget.TextView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.presenter.VideoRecorderPresenter2
import com.dallaren.android.eb.dancer.view.OnDanceItemClickListener

/**
 * Handles selections, position changes and closing for the dance list shown in the fragment's
 * action sheet.
 */
class DanceListListener(val host: InitViewAction1) : OnDanceItemClickListener {
    override fun onRecordSelected(info: FunnyRecordInfo?) {
        if (PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 3109).isSupported) {
            return
        }
        host.fragment.actionSheetDialog?.dismiss()
        // A null record or id only closes the sheet. Picking the record already selected changes
        // nothing else.
        info?.funnyRecordId?.let {
            if (host.fragment.funnyRecordInfo?.funnyRecordId !=
                    info.funnyRecordId) {
                host.fragment.view?.findViewById<TextView>(R.id.a3m)?.text = info.name
                host.fragment.videoRecorderPresenter?.let { presenter ->
                    val videoId = info.videoId ?: ""
                    // A missing videoId reaches the player as an empty string. A patch for the
                    // presenter's method can replace the setVideo and resume steps.
                    if (!PatchProxy.proxy(arrayOf(videoId), presenter,
                                    VideoRecorderPresenter2.changeQuickRedirect, false, 3408).isSupported) {
                        presenter.player?.setVideo(false, videoId, "")
                        presenter.player?.resume()
                    }
                }
                // This is stored only after the player has switched, so the id comparison above
                // tracks the record now playing.
                host.fragment.funnyRecordInfo = info
                host.fragment.setCompleteAnimation()
            }
        }
    }

    override fun onPositionChanged(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false,
                        3110).isSupported) {
            return
        }

        host.fragment.videoRecorderPresenter?.selectItem(position, true)
    }

    override fun onClose() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                        3108).isSupported) {
            return
        }
        host.fragment.actionSheetDialog?.dismiss()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
