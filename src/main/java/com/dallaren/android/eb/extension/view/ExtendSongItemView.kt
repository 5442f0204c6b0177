/*
 * Exposes setters and click hooks over a layout holding a title TextView, an ImageView and three
 * SongItemView slots, found by resource id on every call (R.id.a3g for slot one, R.id.a3i for two,
 * R.id.a3h for three). Every public method first passes its arguments, the receiver,
 * changeQuickRedirect and its own int to PatchProxy.proxy, and returns without touching any view
 * when the result reports isSupported. Otherwise it looks up the child and forwards the value.
 * Nothing is cached between calls, so the methods can be called in any order.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleMutexClick

/**
 * Inflates no children itself, so every lookup below depends on the matching ids being present
 * among this layout's descendants.
 */
class ExtendSongItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Shared by all instances and handed to every PatchProxy.proxy call in this class; it
         * stays null until something assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun labelTitle(text: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 1457).isSupported) {
            return
        }
        // Unlike the SongItemView setters, this lookup has no safe call, so a missing R.id.ru
        // throws instead of doing nothing.
        findViewById<TextView>(R.id.ru).text = text
    }

    fun itemOneTip(tip: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(tip), this, changeQuickRedirect, false, 1461).isSupported) {
            return
        }
        // String templating turns a null tip into the text "null" and flattens any spans in the
        // CharSequence to plain text before setTip sees it; a missing slot makes the call a no-op.
        findViewById<SongItemView>(R.id.a3g)?.setTip("$tip")
    }

    fun itemTwoTip(tip: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(tip), this, changeQuickRedirect, false, 1460).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i)?.setTip("$tip")
    }

    fun itemThreeTip(tip: CharSequence?) {
        if (PatchProxy.proxy(arrayOf<Any?>(tip), this, changeQuickRedirect, false, 1446).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.setTip("$tip")
    }

    fun itemOneIsVip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(isVip), this, changeQuickRedirect, false, 1456).isSupported) {
            return
        }
        // A null isVip leaves the slot's current VIP state as it was instead of resetting it, and
        // the same holds for slots two and three.
        isVip?.let { vip ->
            findViewById<SongItemView>(R.id.a3g)?.setIsVip(vip)
        }
    }

    fun itemTwoIsVip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(isVip), this, changeQuickRedirect, false, 1464).isSupported) {
            return
        }
        isVip?.let { vip ->
            findViewById<SongItemView>(R.id.a3i)?.setIsVip(vip)
        }
    }

    fun itemThreeIsVip(isVip: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(isVip), this, changeQuickRedirect, false, 1447).isSupported) {
            return
        }
        isVip?.let { vip ->
            findViewById<SongItemView>(R.id.a3h)?.setIsVip(vip)
        }
    }

    fun itemOneImgFromNet(uri: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 1463).isSupported) {
            return
        }
        // The uri is forwarded unchanged, including null; what an empty or null value displays is
        // decided inside SongItemView.
        findViewById<SongItemView>(R.id.a3g)?.loadImgFromNetV2(uri)
    }

    fun itemTwoImgFromNet(uri: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 1458).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i)?.loadImgFromNetV2(uri)
    }

    fun itemThreeImgFromNet(uri: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(uri), this, changeQuickRedirect, false, 1452).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.loadImgFromNetV2(uri)
    }

    fun onClickMore(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 1449).isSupported) {
            return
        }
        // The callback is captured at the time of this call and receives the clicked view; with a
        // null callback the click reaches no listener code. A missing R.id.o9 throws, because this
        // lookup has no safe call.
        findViewById<ImageView>(R.id.o9).throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun onClickSongOne(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 1454).isSupported) {
            return
        }
        // Follows the same pattern for slot one, but a missing slot skips the wiring silently
        // through the safe call.
        findViewById<SongItemView>(R.id.a3g)?.throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun onClickSongTwo(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 1455).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i)?.throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun onClickSongThree(callback: View.OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 1453).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.throttleMutexClick {
            callback?.onClick(it)
        }
    }

    fun itemOneVisibility(visibility: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(visibility), this, changeQuickRedirect, false, 1451).isSupported) {
            return
        }
        // Takes a raw View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it
        // to slot one only, leaving the title and the other slots untouched.
        findViewById<SongItemView>(R.id.a3g)?.setVisibility(visibility)
    }

    fun itemTwoVisibility(visibility: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(visibility), this, changeQuickRedirect, false, 1450).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3i)?.setVisibility(visibility)
    }

    fun itemThreeVisibility(visibility: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(visibility), this, changeQuickRedirect, false, 1459).isSupported) {
            return
        }
        findViewById<SongItemView>(R.id.a3h)?.setVisibility(visibility)
    }
}
