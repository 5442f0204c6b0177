/*
 * A container around a LoadingButton with id ek. The throttled click is set on the container
 * itself, while the loading-state and text methods look up the inner button on each call and
 * delegate to it. The child must already be inflated before those methods are called.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.widget.LoadingButton
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

class ProfileButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    fun setClickAction(action: (() -> Unit)?) {
        // A null action still installs a throttled handler that does nothing.
        this.throttleClick {
            action?.invoke()
        }
    }

    fun showLoading() {
        val loadButton = findViewById<LoadingButton>(R.id.ek)
        loadButton.startLoading()
    }

    fun stopLoading() {
        val loadButton = findViewById<LoadingButton>(R.id.ek)
        loadButton.stopLoading()
    }



    fun setSaveText(title: CharSequence) {
        val loadButton = findViewById<LoadingButton>(R.id.ek)
        // Converting to String drops any spans or styling in the CharSequence.
        loadButton.setButtonText(title.toString())
    }
}
