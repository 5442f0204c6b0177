/*
 * Stores an optional child drawable and returns the builder as its own subclass type so setters
 * can be chained.
 */
package com.dallaren.android.ui.drawable.builder

import android.graphics.drawable.Drawable

abstract class BaseBuilder<T : BaseBuilder<T>> {
    protected var drawable: Drawable? = null
        private set
    fun withDrawable(drawable: Drawable?): T {
        this.drawable = drawable
        return this as T
    }
}
