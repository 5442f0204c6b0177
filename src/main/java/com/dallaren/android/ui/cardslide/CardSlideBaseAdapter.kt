package com.dallaren.android.ui.cardslide

import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract because subclasses provide onCreateViewHolder and onBindViewHolder.
 */
abstract class CardSlideBaseAdapter<T> : RecyclerView.Adapter<CardSlideBaseViewHolder<T>>() {

    private lateinit var dataList: MutableList<T>

    internal lateinit var viewHolders: MutableMap<Int, CardSlideBaseViewHolder<T>>

    override fun getItemCount(): Int {
        // dataList must be assigned before RecyclerView asks for the count, or this throws.
        return dataList.size
    }
}
