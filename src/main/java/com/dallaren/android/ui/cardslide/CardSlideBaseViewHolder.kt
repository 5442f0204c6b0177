/*
 * Abstract RecyclerView holder for card pages, typed by the item type T.
 */
package com.dallaren.android.ui.cardslide

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CardSlideBaseViewHolder<T> protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
