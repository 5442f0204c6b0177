/*
 * Adds nothing to ConstraintLayout beyond the overloaded constructors that @JvmOverloads emits for
 * inflation, plus a static changeQuickRedirect field exposed through @JvmField.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ProfileTopTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
