package com.dallaren.android.ui.extension

inline fun <T> List<T>.getOrNull(i: Int): T? {
    if (isEmpty()) {
        return null
    } else {
        // An out-of-range index returns null instead of throwing.
        if (i < 0 || lastIndex < i) {
            return null
        }
        return get(i)
    }
}
