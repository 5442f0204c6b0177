/*
 * Tells DiffUtil how to compare guide scheme tags: two items count as the same only when the whole
 * tags are equal, and their contents count as the same when their ids match.
 */
package com.dallaren.android.eb.homepage.main.adapter

import androidx.recyclerview.widget.DiffUtil

import com.dallaren.android.eb.logic.proto.Pb_Service.GuideSchemeTag

object InterestDiffCallback : DiffUtil.ItemCallback<GuideSchemeTag>() {
    override fun areItemsTheSame(oldItem: GuideSchemeTag, newItem: GuideSchemeTag): Boolean {
        return equalTags(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: GuideSchemeTag, newItem: GuideSchemeTag): Boolean {
        return hasSameId(oldItem, newItem)
    }

    fun equalTags(oldTag: GuideSchemeTag, newTag: GuideSchemeTag): Boolean {
        return oldTag == newTag
    }

    fun hasSameId(oldTag: GuideSchemeTag, newTag: GuideSchemeTag): Boolean {
        return oldTag.id == newTag.id
    }
}
