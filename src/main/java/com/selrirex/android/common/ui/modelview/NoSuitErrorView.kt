/*
 * Error-state view on top of CommonNetErrorView whose setters fill an image, a main message, a sub
 * message and an action button, each found by id in the inherited layout. A message hides its
 * TextView when its text is null or empty. The button is visible only while a click callback is
 * set. Clicks on the whole view and on the button both pass through throttleClick. The setters are
 * independent and can be called in any order, since each one looks its view up again on every
 * call.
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

class NoSuitErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonNetErrorView(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "NoSuitErrorView"
    }

    /**
     * Clicks anywhere on this view reach callback, and null installs a listener that does nothing.
     */
    fun setCallBack(callback: View.OnClickListener?) {
        this.throttleClick {
            callback?.onClick(it)
        }
    }

    fun setErrorImage(resInt: Int?) {
        // A null resource leaves the current image unchanged.
        resInt?.let {
            findViewById<ImageView>(R.id.pv).loadImgFromRes(it)
        }
    }

    fun setTvNetError(tvError: CharSequence?) {
        findViewById<TextView>(R.id.a9e).apply {
            // Null or empty text hides the line, and the assignment below then clears any earlier
            // text as well.
            this.visibility = if (!tvError.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        findViewById<TextView>(R.id.a9e).text = tvError
    }

    fun setTvSubNetError(tvSubError: CharSequence?) {
        findViewById<TextView>(R.id.a_6).apply {
            this.visibility = if (!tvSubError.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        findViewById<TextView>(R.id.a_6).text = tvSubError
    }

    fun setBtnText(btnText: CharSequence?) {
        // Null keeps the previous label, and unlike the message setters this one never changes
        // visibility.
        btnText?.run {
            findViewById<TextView>(R.id.ec).text = this
        }
    }

    fun setBtnClick(callback: View.OnClickListener?) {
        // Visibility follows whether a callback is given. The listener is replaced in both cases,
        // so null leaves a hidden button whose clicks do nothing.
        if (null != callback) {
            findViewById<TextView>(R.id.ec).visible()
        } else {
            findViewById<TextView>(R.id.ec).gone()
        }
        findViewById<TextView>(R.id.ec).throttleClick {
            callback?.onClick(it)
        }
    }
}
