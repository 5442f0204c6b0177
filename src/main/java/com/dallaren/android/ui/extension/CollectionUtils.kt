/*
 * Returns the element at index, or null for an empty list or any index outside 0..lastIndex; for a
 * three-element list, index 3 gives null.
 */
package com.dallaren.android.ui.extension

inline fun <T> List<T>.getOrNull(index: Int): T? {
    if (isEmpty()) {
        return null
    } else {
        if (index < 0 || lastIndex < index) {
            return null
        }
        return get(index)
    }
}
