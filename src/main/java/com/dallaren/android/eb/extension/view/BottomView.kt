/*
 * An empty FrameLayout subclass whose overloaded constructors let it be built from code or XML.
 */
package com.dallaren.android.eb.extension.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
}
