/*
 * Lighten SmartImageView with JvmOverloads constructors for use from XML and code, adding no
 * behavior of its own.
 */
package com.dallaren.android.image

import android.content.Context
import android.util.AttributeSet
import com.bytedance.lighten.loader.SmartImageView

class PreKImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SmartImageView(context, attrs, defStyleAttr) {

}
