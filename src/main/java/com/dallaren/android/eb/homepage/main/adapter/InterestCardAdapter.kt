/*
 * Shows guide scheme tags as square image cards, each with a title and a check mark that appears
 * only for checked tags. Card width is computed once at construction: the screen width minus a
 * dimension, split into four columns on a pad or three otherwise. Every bound holder gets that
 * size for both its image and its check overlay. The constructor list supplies both the item count
 * and the bound data. A click on a card's image reports the holder's current tag and adapter
 * position to the callback passed in.
 */
package com.dallaren.android.eb.homepage.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service.GuideSchemeTag
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class InterestCardAdapter(
    private val context: Context,
    private val items: List<GuideSchemeTag>,
    private val onItemClick: (GuideSchemeTag, Int) -> Unit
) : ListAdapter<GuideSchemeTag, InterestCardAdapter.InterestViewHolder>(InterestDiffCallback) {

    /**
     * Side length in pixels of each square card; for example, a 1080-pixel phone screen with a
     * 60-pixel margin dimension gives (1080 - 60) / 3 = 340.
     */
    private val itemWidth: Float

    init {
        // four cards per row on a pad, three on a phone
        itemWidth = if (ScreenUtil.isPad) {
            ((ScreenUtil.screenWidth - context.resources.getDimension(R.dimen.si)) / 4).toFloat()
        } else {
            ((ScreenUtil.screenWidth - context.resources.getDimension(R.dimen.rv)) / 3).toFloat()
        }
    }

    class InterestViewHolder(
        itemView: View,
        val onItemClick: (GuideSchemeTag, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set on each bind, so the click listener, which is created once per holder, reports the
         * tag currently shown rather than the one shown when the holder was created.
         */
        var tag: GuideSchemeTag? = null
        var imageView: ImageView = itemView.findViewById(R.id.ok)
        var titleView: TextView = itemView.findViewById(R.id.oo)
        var checkView: ImageView = itemView.findViewById(R.id.oj)

        init {
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    this@InterestViewHolder.tag?.let {
                        // adapterPosition is RecyclerView.NO_POSITION when the holder is not bound
                        // to an adapter position at click time.
                        onItemClick(it, this@InterestViewHolder.adapterPosition)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        return InterestViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.ci,
                    parent,
                    false
                ),
            onItemClick
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        val model = items[position]
        holder.apply {
            tag = model
            titleView.text = model.name
            imageView.loadImgFromNetV2(
                model.imageUrl,
                itemWidth.toInt()
            )
            imageView.layoutParams =
                ConstraintLayout.LayoutParams(itemWidth.toInt(), itemWidth.toInt())
            checkView.layoutParams =
                ConstraintLayout.LayoutParams(itemWidth.toInt(), itemWidth.toInt())
            if (model.isChecked) {
                checkView.visible()
            } else {
                checkView.gone()
            }
        }
    }
}
