/* Stand-in for the RollingTextView library's rolling direction (not in a served registry). */
package com.yy.mobile.rollingtextview.strategy

enum class Direction {
    SCROLL_UP, SCROLL_DOWN
}
