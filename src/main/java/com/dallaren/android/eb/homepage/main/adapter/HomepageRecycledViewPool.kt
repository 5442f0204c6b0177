package com.dallaren.android.eb.homepage.main.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Being an object, this one pool is shared by every RecyclerView it is attached to.
 */
object HomepageRecycledViewPool : RecyclerView.RecycledViewPool() {
    override fun putRecycledView(scrap: RecyclerView.ViewHolder?) {
        // A null scrap gives a null view type, which matches neither value and goes to the
        // superclass.
        val viewType = scrap?.itemViewType
        if (viewType == 1111 || viewType == 2222) {
            // holders of these view types are never kept for reuse
            return
        }
        super.putRecycledView(scrap)
    }
}
