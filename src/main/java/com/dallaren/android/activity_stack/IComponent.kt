package com.dallaren.android.activity_stack

/**
 * A screen (activity or fragment) that tells whether it is resumed, has its views, or is gone.
 */
interface IComponent {
    fun isActive(): Boolean

    fun isViewValid(): Boolean

    fun isDestroyed(): Boolean
}
