/*
 * Holds one immersive banner's data for an Epoxy list and binds it to a BannerView. The chained
 * setters only store values. bind applies them to the view, and onVisibilityStateChanged passes
 * Epoxy's visibility events on to the listener when one is set.
 */
package com.dallaren.android.eb.homepage.main.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.banner.BannerView

/**
 * The home page's immersive banner: one full-width banner image (idString gives its URL) under a
 * top margin, with its click and visibility listeners.
 */
class ImmersiveBannerViewModel : EpoxyModel<BannerView>() {
    private var image: String? = null
    private var marginTop = 0
    private var click: ((View) -> Unit)? = null
    private var visibilityListener: OnModelVisibilityStateChangedListener<ImmersiveBannerViewModel, BannerView>? = null

    fun idNumbers(vararg ids: Number) = apply { id(*ids) }

    /** The banner image's URL. */
    fun idString(url: String?) = apply { image = url }

    fun setClick(click: (View) -> Unit) = apply { this.click = click }

    fun marginTop(marginTop: Int) = apply { this.marginTop = marginTop }

    fun setVisibilityStateChangedListener(listener: OnModelVisibilityStateChangedListener<ImmersiveBannerViewModel, BannerView>) =
        apply { visibilityListener = listener }

    /** The banner's layout, the one the carousel's banners use. */
    override fun getDefaultLayout(): Int = R.layout.d6

    override fun bind(view: BannerView) {
        // Fresh params are built on every bind, so a recycled view always gets full width, wrapped
        // height and this model's margin, never the previous model's.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = marginTop }
        view.setImage(image)
        view.setClick(click)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: BannerView) {
        visibilityListener?.onVisibilityStateChanged(this, view, visibilityState)
    }

    /**
     * The click and the visibility listener are left out. Epoxy therefore treats two models that
     * differ only in those as equal and won't rebind for them.
     */
    override fun equals(other: Any?): Boolean =
        other is ImmersiveBannerViewModel && super.equals(other) && image == other.image && marginTop == other.marginTop

    override fun hashCode(): Int = (super.hashCode() * 31 + (image?.hashCode() ?: 0)) * 31 + marginTop
}
