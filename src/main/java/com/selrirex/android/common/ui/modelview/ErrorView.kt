/*
 * Extends CommonNetErrorView with setters for its layout's image, main and secondary texts, button
 * label, and two click handlers, one on the whole view and one on the button. Texts hide their
 * view when null or empty; a null image or label leaves the current one unchanged.
 */
package com.selrirex.android.common.ui.modelview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selrirex.android.common.ui.modelview.view.CommonNetErrorView
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

class ErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonNetErrorView(
    context, attrs, defStyleAttr
) {

    fun setCallBack(callback: View.OnClickListener?) {
        // Clicks pass through throttleClick; a null callback still installs a listener that does
        // nothing.
        this.throttleClick {
            callback?.onClick(it)
        }
    }

    fun setErrorImage(resInt: Int?) {
        resInt?.let { findViewById<ImageView>(R.id.pv).loadImgFromRes(it) }
    }

    /**
     * 设置文本
     */
    fun setTvNetError(tvError: CharSequence?) {
        findViewById<TextView>(R.id.a9e).visibility =
            if (tvError.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.a9e).text = tvError

    }

    /**
     * 设置次级文本
     */
    fun setTvSubNetError(tvSubError: CharSequence?) {
        findViewById<TextView>(R.id.a_6).visibility =
            if (tvSubError.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.a_6).text = tvSubError

    }

    /**
     * 设置按钮文本
     */
    fun setBtnText(btnText: CharSequence?) {
        btnText?.let { findViewById<TextView>(R.id.ec).text = it }
    }

    /**
     * 设置按钮点击事件
     */
    fun setBtnClick(callback: View.OnClickListener?) {
        // Button visibility follows whether a callback was given, so setBtnClick(null) hides the
        // button even after setBtnText has set a label.
        if (callback != null) {
            findViewById<TextView>(R.id.ec).visible()
        } else {
            findViewById<TextView>(R.id.ec).gone()

        }
        findViewById<TextView>(R.id.ec).throttleClick {
            callback?.onClick(it)
        }
    }
}
