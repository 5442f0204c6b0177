package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dallaren.android.eb.R

/**
 * The big VIP offer laid over a screen (the game when its free part ends): close, or open VIP.
 * renderView puts it over the given container with the two actions; show and release put it up
 * and take it away.
 */
class OpenVipBigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var onClose: (() -> Unit)? = null
    private var onOpenVip: (() -> Unit)? = null

    init {
        inflate(context, R.layout.open_vip_big_view, this)
        isClickable = true
        visibility = View.GONE
        findViewById<View>(R.id.open_vip_close).setOnClickListener {
            release()
            onClose?.invoke()
        }
        findViewById<View>(R.id.open_vip_open).setOnClickListener {
            onOpenVip?.invoke()
        }
    }

    fun renderView(container: ViewGroup, onClose: () -> Unit, onOpenVip: () -> Unit) {
        this.onClose = onClose
        this.onOpenVip = onOpenVip
        (parent as? ViewGroup)?.removeView(this)
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        show()
    }

    fun show() {
        visibility = View.VISIBLE
        bringToFront()
    }

    fun isShow(): Boolean = visibility == View.VISIBLE && parent != null

    fun release() {
        visibility = View.GONE
        (parent as? ViewGroup)?.removeView(this)
    }
}
