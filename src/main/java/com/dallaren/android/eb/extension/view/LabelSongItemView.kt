/*
 * Controls a row of three SongItemView slots, found by the ids a3g, a3i and a3h, by forwarding
 * tips, network image URIs, VIP flags, click callbacks and visibility to the slot each method
 * names. Every public method first calls PatchProxy.proxy with the shared changeQuickRedirect and
 * its own integer, and returns at once without doing its own work when the result reports
 * isSupported. Views are looked up with findViewById on each call, so the layout holding those ids
 * must already be inflated as children before any setter runs.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleMutexClick

class LabelSongItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    fun oneTip(tip: CharSequence) {
        // The argument array and the integer identify this call to PatchProxy; a supported result
        // skips the local body.
        if (PatchProxy.proxy(arrayOf(tip), this, changeQuickRedirect, false, 1588).isSupported) {
            return
        }
        // The string template calls toString on tip, so spans in a styled CharSequence do not
        // reach setTip; with no safe call, a layout lacking a3g throws NullPointerException here.
        findViewById<SongItemView>(R.id.a3g).setTip("$tip")
    }

    fun twoTip(tip: CharSequence) {
        if (PatchProxy.proxy(arrayOf(tip), this, changeQuickRedirect, false, 1586).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i).setTip("$tip")
    }

    fun threeTip(tip: CharSequence) {
        if (PatchProxy.proxy(arrayOf(tip), this, changeQuickRedirect, false, 1590).isSupported) {
            return
        }
        // The safe call makes this slot optional: if a3h is absent, the tip is dropped, unlike in
        // the first two slots.
        findViewById<SongItemView>(R.id.a3h)?.setTip("$tip")
    }

    fun oneImgFromNet(uri: String) {
        if (PatchProxy.proxy(arrayOf(uri), this, changeQuickRedirect, false, 1591).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3g).loadImgFromNetV2(uri)
    }

    fun twoImgFromNet(uri: String) {
        if (PatchProxy.proxy(arrayOf(uri), this, changeQuickRedirect, false, 1583).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i).loadImgFromNetV2(uri)
    }

    fun threeImgFromNet(uri: String) {
        if (PatchProxy.proxy(arrayOf(uri), this, changeQuickRedirect, false, 1592).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.loadImgFromNetV2(uri)
    }

    fun itemOneIsVip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf(isVip), this, changeQuickRedirect, false, 1584).isSupported) {
            return
        }
        // A null isVip leaves the slot's current VIP state unchanged rather than clearing it.
        isVip?.let { findViewById<SongItemView>(R.id.a3g)?.setIsVip(it) }
    }

    fun itemTwoIsVip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf(isVip), this, changeQuickRedirect, false, 1593).isSupported) {
            return
        }
        isVip?.let { findViewById<SongItemView>(R.id.a3i)?.setIsVip(it) }
    }

    fun itemThreeIsVip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf(isVip), this, changeQuickRedirect, false, 1578).isSupported) {
            return
        }
        isVip?.let { findViewById<SongItemView>(R.id.a3h)?.setIsVip(it) }
    }

    fun onClickOne(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1579).isSupported) {
            return
        }
        // The handler is installed through throttleMutexClick and forwards the clicked view; with
        // a null callback the handler is still installed, so taps do nothing.
        findViewById<SongItemView>(R.id.a3g).throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun onClickTwo(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1594).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i).throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun onClickThree(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 1587).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun itemOneVisibility(visibility: Int) {
        if (PatchProxy.proxy(arrayOf(visibility), this, changeQuickRedirect, false, 1582).isSupported) {
            return
        }
        // visibility is passed through unchecked, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        findViewById<SongItemView>(R.id.a3g)?.visibility = visibility
    }

    fun itemTwoVisibility(visibility: Int) {
        if (PatchProxy.proxy(arrayOf(visibility), this, changeQuickRedirect, false, 1581).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i)?.visibility = visibility
    }

    fun itemThreeVisibility(visibility: Int) {
        if (PatchProxy.proxy(arrayOf(visibility), this, changeQuickRedirect, false, 1585).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.visibility = visibility
    }
}
