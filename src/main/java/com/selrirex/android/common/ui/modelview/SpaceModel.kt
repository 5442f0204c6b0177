/*
 * An Epoxy model that builds a PaddingView in code instead of inflating a layout. On bind it sizes
 * the view to full width and the sum of the two margins, for example 8 and 12 give a 20 px row.
 */
package com.selrirex.android.common.ui.modelview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel

/** A blank row of a list: its height is marginTop plus marginBottom. */
class SpaceModel : EpoxyModel<PaddingView>() {
    private var marginTop = 0
    private var marginBottom = 0

    fun marginTop(marginTop: Int) = apply { this.marginTop = marginTop }

    fun marginBottom(marginBottom: Int) = apply { this.marginBottom = marginBottom }

    override fun getDefaultLayout(): Int = 0

    /**
     * With no layout resource, the view type comes from the class name, so every SpaceModel shares
     * one view type.
     */
    override fun getViewType(): Int = SpaceModel::class.java.name.hashCode()

    override fun buildView(parent: ViewGroup): View = PaddingView(parent.context)

    override fun bind(view: PaddingView) {
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginTop + marginBottom)
    }

    /**
     * The margins take part in equality and hash so Epoxy's diffing rebinds a row whose height
     * changed.
     */
    override fun equals(other: Any?): Boolean =
        other is SpaceModel && super.equals(other) && marginTop == other.marginTop && marginBottom == other.marginBottom

    override fun hashCode(): Int = (super.hashCode() * 31 + marginTop) * 31 + marginBottom
}
