/*
 * Business scenes for resource preloading; COURSE_MAP is the only constant.
 */
package com.dallaren.android.eb.store.api

enum class GeckoBusinessScene {
    COURSE_MAP,
}
