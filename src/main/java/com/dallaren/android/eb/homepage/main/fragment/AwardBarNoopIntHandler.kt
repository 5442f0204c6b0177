package com.dallaren.android.eb.homepage.main.fragment

/**
 * Shared stateless callback, passed wherever an Int completion result is not needed.
 */
internal object AwardBarNoopIntHandler : (Int) -> Unit {
    // Intentionally ignores the callback value.
    override fun invoke(value: Int) {
    }
}
