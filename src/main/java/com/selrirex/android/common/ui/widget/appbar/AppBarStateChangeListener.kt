/*
 * Abstract AppBarLayout offset listener that only defines expanded, collapsed and idle states for
 * subclasses.
 */
package com.selrirex.android.common.ui.widget.appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * AppBarLayout状态变化监听器
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

}
