/*
 * Backs each tab of DanceListView with a list of DanceDetailWrapper entries, each pairing a
 * FunnyRecordInfo with a selected flag. setRecordInfoList replaces the list and
 * appendRecordInfoList extends it. Both then mark the first entry whose funnyRecordId equals the
 * given id and report that record's type through tabSelectCallback. Each row shows the record
 * name, plus its 1-based position and a check image only when selected. Tapping an unselected row
 * passes the record to itemClickCallback and moves the selection there, redrawing only the old and
 * new rows.
 */
package com.dallaren.android.eb.dancer.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.ui.extension.showIf
import com.dallaren.android.ui.extension.throttleClick

/**
 * 类功能简述: 舞者榜详情列表
 *
 */
class DanceRecyclerAdapter(private val itemClickCallback: (FunnyRecordInfo) -> Unit,
                           private val tabSelectCallback: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter positions index this list directly, and each entry's selected flag decides how its
     * row is drawn.
     */
    private val items = mutableListOf<DanceDetailWrapper>()


    /**
     * A null list leaves the adapter empty. Matching stops at the first equal id, and
     * tabSelectCallback runs before notifyDataSetChanged, synchronously inside the caller.
     */
    fun setRecordInfoList(funnyRecordInfoList: List<FunnyRecordInfo>?, funnyRecordId: String?) {
        items.clear()
        funnyRecordInfoList?.forEach {
            items.add(DanceDetailWrapper(it, false))
        }
        for (item in items) {
            if (item.recordInfo?.funnyRecordId == funnyRecordId) {
                item.selected = true
                tabSelectCallback.invoke(item.recordInfo!!.type)
                break
            }
        }
        notifyDataSetChanged()
    }



    /**
     * oldSize is read before adding, so the insert notice covers exactly the new rows. Example: 20
     * rows plus a batch of 10 gives notifyItemRangeInserted(20, 10). The match search scans
     * earlier rows as well, so an id already present is marked again and the tab callback fires
     * again.
     */
    fun appendRecordInfoList(funnyRecordInfoList: List<FunnyRecordInfo>?, funnyRecordId: String?) {
        val oldSize = items.size

        funnyRecordInfoList?.forEach {
            items.add(DanceDetailWrapper(it, false))
        }
        for (item in items) {
            if (item.recordInfo?.funnyRecordId == funnyRecordId) {
                item.selected = true
                tabSelectCallback.invoke(item.recordInfo!!.type)
                break
            }
        }
        if (funnyRecordInfoList != null) {
            notifyItemRangeInserted(oldSize, funnyRecordInfoList.size)
        }
    }


    /**
     * viewType is not used; every row inflates the same layout.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): DanceItemViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.dance_ci, parent, false)
        return DanceItemViewHolder(itemView)

    }

    /**
     * The cast holds because onCreateViewHolder only creates DanceItemViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as DanceRecyclerAdapter.DanceItemViewHolder, position)
    }


    override fun getItemCount():Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun bindItemViewHolder(holder: DanceItemViewHolder, position: Int) {
        val currentItem = items[position]
        holder.bindIcon(currentItem, position, itemClickCallback)
    }

    inner class DanceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(R.id.a3o)
        val indexText = itemView.findViewById<TextView>(R.id.a4i)
        val checkImage = itemView.findViewById<ImageView>(R.id.o_)
        val iconView = itemView.findViewById<View>(R.id.q2)

        /**
         * The click handler captures this wrapper and the bind-time position.
         */
        fun bindIcon(danceDetailWrapper: DanceDetailWrapper, position: Int, clickResult:(FunnyRecordInfo) -> Unit) {
            nameText.text = danceDetailWrapper.recordInfo?.name
            nameText.isSelected = danceDetailWrapper.selected
            indexText.showIf { danceDetailWrapper.selected }
            checkImage.visibility = if (danceDetailWrapper.selected) View.VISIBLE else View.GONE
            // The displayed index is 1-based, so position 0 shows "1".
            indexText.text = (position + 1).toString()
            // Clicks on a row that is already selected do nothing.
            iconView.throttleClick {
                if (!danceDetailWrapper.selected) {
                    // The record is passed to the callback before any selected flags change.
                    clickResult(danceDetailWrapper.recordInfo!!)

                    // Clear the previously selected item; 0 when none was selected
                    var firstIndex = 0
                    for ((index, item) in items.withIndex()) {
                        if (item.selected) {
                            item.selected = false
                            firstIndex = index
                            break
                        }
                    }
                    // Example: row 2 is selected and row 5 is tapped. The loop clears row 2 and
                    // sets firstIndex to 2, then row 5 is marked, and rows 5 and 2 are both
                    // redrawn. If nothing was selected, firstIndex stays 0 and row 0 is also
                    // redrawn, unless row 0 was the one tapped.
                    items[position].selected = true
                    notifyItemChanged(position)
                    if (firstIndex != position) {
                        notifyItemChanged(firstIndex)
                    }
                }
            }
        }
    }
}
