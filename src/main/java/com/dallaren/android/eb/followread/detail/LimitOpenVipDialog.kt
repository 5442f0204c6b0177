/*
 * Shows a dialog that neither back nor an outside touch can cancel on its own. Two clickable views
 * and the back key each dismiss it and then run one of two callbacks that the caller assigns.
 * createContentView inflates the layout, wires the clicks and starts a one-shot voice tip, and
 * dismiss releases that player. Both callbacks and voiceTipsPlayer are lateinit, so they must be
 * set before the view is created or a close happens, or access throws.
 */
package com.dallaren.android.eb.followread.detail

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.runSafely
import com.selrirex.android.common.ui.sound.VoiceTipsPlayer
import com.selrirex.android.standard.ui.dialog.SafeDialogFragment
import com.dallaren.android.ui.extension.throttleClick

class LimitOpenVipDialog : SafeDialogFragment() {
    /**
     * Invoked after dismiss() from the nj view and from the back key.
     */
    lateinit var closeCallback: () -> Unit
    lateinit var openVipCallback: () -> Unit

    /**
     * Started in createContentView and released in dismiss, so the tip's lifetime follows the
     * dialog's.
     */
    lateinit var voiceTipsPlayer: VoiceTipsPlayer

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        // When the proxy reports the call as supported, its view is returned and none of the
        // wiring below runs, sound included.
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, bundle),
            this,
            changeQuickRedirect,
            false,
            2495
        )
        if (patchResult.isSupported) {
            return patchResult.result as View
        }
        val rootView = inflater.inflate(com.dallaren.android.eb.R.layout.gk, container, false)
        // Each click dismisses first and then invokes its callback, so the callback runs while the
        // dialog is already closing.
        rootView.findViewById<View>(com.dallaren.android.eb.R.id.nj).throttleClick {
            dismiss()
            closeCallback.invoke()
        }
        rootView.findViewById<View>(com.dallaren.android.eb.R.id.wz).throttleClick {
            dismiss()
            openVipCallback.invoke()
        }
        // The cast assumes the dialog is attached to a FragmentActivity; looping = false plays the
        // tip once.
        voiceTipsPlayer.play(context as FragmentActivity, com.dallaren.android.eb.R.raw.al, looping = false)
        return rootView
    }

    override fun dismiss() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2499).isSupported) {
            return
        }
        // The player is released after the base dismiss, so the click paths and the back key,
        // which all go through here, also free it.
        runSafely {
            super.dismiss()
            voiceTipsPlayer.release()
        }
    }

    override fun configureDialog() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2500).isSupported) {
            return
        }
        // Cancel is off, so back only closes the dialog through the key listener below, which also
        // runs closeCallback.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // The back key behaves like the close button
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(dialog, Integer.valueOf(keyCode), event),
                this,
                changeQuickRedirect,
                false,
                2494
            )
            // Returning true consumes the back key; any other key returns false and is passed on.
            if (patchResult.isSupported) patchResult.result as Boolean
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                closeCallback.invoke()
                true
            } else {
                false
            }
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 2498).isSupported) {
            return
        }
        super.onDestroyView()
    }

}
