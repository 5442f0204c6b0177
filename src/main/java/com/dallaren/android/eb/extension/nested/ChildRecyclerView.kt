package com.dallaren.android.eb.extension.nested

import android.content.Context
import android.util.AttributeSet
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * The list of one brand page inside the extension tab; ParentRecyclerView hands it the fling that
 * is left when the tab's own list reaches its end.
 */
class ChildRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EpoxyRecyclerView(context, attrs, defStyleAttr) {

    /** Back to the first item, as when the page's tab is tapped again. */
    fun scrollTop() {
        scrollToPosition(0)
    }

    /** True when the list cannot scroll further up, so the tab's own list takes the scroll. */
    fun isScrollTop(): Boolean = !canScrollVertically(-1)
}
