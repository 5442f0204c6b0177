/*
 * Inflates its layout into itself once during init. It then exposes setters for a tip text, a
 * visibility toggle and a single image view, which can load from a resource, a local path or a
 * network uri. Both network loaders use FIT_XY scaling.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.lighten.core.ScaleType
import com.selrirex.android.common.ui.image.RoundedImageView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromLocal
import com.dallaren.android.image.extension.loadImgFromNet
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class SongItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Holds the root that inflate returns; with this passed as parent, that root is this layout,
     * and every lookup goes through it.
     */
    private var view: View? = null

    init {
        view = inflate(context, R.layout.by, this)
    }

    fun setTip(text: String) {
        view?.findViewById<TextView>(R.id.a_4)?.text = text
    }

    fun setIsVip(isVip: Boolean) {
        if (isVip) {
            view?.findViewById<View>(R.id.q_)?.visible()
        } else {
            view?.findViewById<View>(R.id.q_)?.gone()
        }
    }

    fun loadImgFromRes(res: Int) {
        view?.findViewById<RoundedImageView>(R.id.r5)?.loadImgFromRes(res)
    }

    fun loadImgFromNet(uri: String?) {
        view?.findViewById<RoundedImageView>(R.id.r5)?.loadImgFromNet(uri, scaleType = ScaleType.FIT_XY)
    }

    fun loadImgFromNetV2(uri: String?) {
        view?.findViewById<RoundedImageView>(R.id.r5)?.loadImgFromNetV2(uri, scaleType = ScaleType.FIT_XY)
    }

    fun loadImgFromLocal(path: String?) {
        // A null path returns before any load, so the image keeps its previous content.
        view?.findViewById<RoundedImageView>(R.id.r5)?.loadImgFromLocal(path ?: return)
    }

}
