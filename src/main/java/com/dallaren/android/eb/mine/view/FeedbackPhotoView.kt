/*
 * A ConstraintLayout tile that shows either a locally loaded image or a placeholder, depending on
 * whether setPhoto got a url. setPhoto stores that choice in hasPhoto. onClick and onAddClick read
 * hasPhoto at the moment they are called to decide whether py gets their action, so both must run
 * after setPhoto. setItemMargin and setWidth set the tile's left margin and the square size of py.
 * Each public method first asks PatchProxy.proxy and returns early if it reports the call as
 * supported.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromLocal
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.widget.RoundConstraintLayout

/**
 * @className FeedbackPhotoView
 */
class FeedbackPhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Set only by setPhoto: true after a non-null url, false after null.
     */
    private var hasPhoto = false



    fun setPhoto(url: String?) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 7349).isSupported) {
            return
        }
        // A null url shows R.drawable.sf centred in py and hides pr and qj. Any other url is
        // loaded into py, cropped, and shows them.
        if (url != null) {
            hasPhoto = true
            findViewById<ImageView>(R.id.py).run {
                //需要居中裁切
                scaleType = ImageView.ScaleType.CENTER_CROP
                loadImgFromLocal(url)
            }
            findViewById<ImageView>(R.id.pr).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.qj).visibility = View.VISIBLE

        } else {
            hasPhoto = false
            findViewById<ImageView>(R.id.py).run {
                // 需要居中显示
                scaleType = ImageView.ScaleType.CENTER
                setImageResource(R.drawable.sf)
            }
            findViewById<ImageView>(R.id.pr).visibility = View.GONE
            findViewById<ImageView>(R.id.qj).visibility = View.GONE
        }
        // The 14 dp corner radius on zk is set in both branches, so every setPhoto call reapplies
        // it.
        findViewById<RoundConstraintLayout>(R.id.zk).run {
            // 圆角设置
            setRadius(dp2px(14).toFloat())
        }
    }

    fun setItemMargin(margin: Float?) {
        if (PatchProxy.proxy(arrayOf(margin), this, changeQuickRedirect, false, 7351).isSupported) {
            return
        }
        // A null margin falls back to 0; otherwise the value goes through dp2px first.
        setMarginLeft(
            margin?.let {
                dp2px(it)
            } ?: 0)
    }

    fun onClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(
                arrayOf(action),
                this,
                changeQuickRedirect,
                false,
                7348
            ).isSupported
        ) {
            return
        }

        // hasPhoto is read now, not at click time, so if setPhoto has not yet run with a url, no
        // listener is set here.
        findViewById<ImageView?>(R.id.py).run {
            (if (hasPhoto) this else null)?.throttleClick { action?.invoke() }
        }
    }

    fun onAddClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(
                arrayOf(action),
                this,
                changeQuickRedirect,
                false,
                7344
            ).isSupported
        ) {
            return
        }
        // Binds only while hasPhoto is false, the opposite case from onClick.
        findViewById<ImageView?>(R.id.py).run {
            (if (hasPhoto) null else this)?.throttleClick { action?.invoke() }
        }
    }


    fun onDeleteClick(action: (() -> Unit)?) {
        if (PatchProxy.proxy(
                arrayOf(action),
                this,
                changeQuickRedirect,
                false,
                7350
            ).isSupported
        ) {
            return
        }
        // Unlike py, pr is bound whatever hasPhoto holds.
        findViewById<ImageView>(R.id.pr).throttleClick { action?.invoke() }
    }

    fun setWidth(size: Int?) {
        if (PatchProxy.proxy(arrayOf(size), this, changeQuickRedirect, false, 7346).isSupported) {
            return
        }

        // A null size leaves py unchanged; otherwise py becomes size by size pixels.
        size?.run {
            findViewById<ImageView>(R.id.py).run {
                findViewById<ImageView>(R.id.py).run {
                    layoutParams = layoutParams.apply {
                        width = size
                        height = size
                    }
                }
            }

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
