package com.dallaren.android.ui.cardslide

import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract because subclasses provide onCreateViewHolder and onBindViewHolder.
 */
abstract class CardSlideBaseAdapter<T> : RecyclerView.Adapter<CardSlideBaseViewHolder<T>>() {

    private var dataList: MutableList<T> = mutableListOf()

    internal lateinit var viewHolders: MutableMap<Int, CardSlideBaseViewHolder<T>>

    override fun getItemCount(): Int {
        // dataList starts empty, so the count is zero until items are present.
        return dataList.size
    }
}
