/*
 * Supplies item views for a list of newcomer picture books. Each item is created at one computed
 * width and bound with side margins that depend on its position, a cover image and a click
 * handler. onCreateViewHolder and onBindViewHolder only delegate to the public
 * createItemViewHolder and bindItemView. The cast in onBindViewHolder holds as long as every
 * holder comes from createItemViewHolder. A tap passes the book and its 1-based position to the
 * optional listener, and with a null listener the tap does nothing.
 */
package com.selrirex.android.common.ui.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.common.ui.util.ScreenUtils2
import com.selrirex.android.common.ui.widget.book.BookView
import com.selrirex.android.common.ui.widget.bouncy.BouncyViewHolder
import com.selrirex.android.common.ui.widget.listener.PicBookSelectListener
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.setMarginLeft
import com.dallaren.android.ui.extension.setMarginRight
import com.dallaren.android.ui.extension.throttleClick

class RecommendBookListAdapterV2(
    private val context: Context,
    private val books: List<Pb_Service.NewcomerPicBook>,
    private val enterFrom: String,
    private val listener: PicBookSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Long screens derive the width from the screen height, others use a fixed scaled 160dp
    private val bookWidth: Int by lazy {
        // The width is computed on first access, so it stays fixed for the adapter's lifetime.
        // Example on a long screen with height 2400px, scale 1 and density 3: 80dp is 240px, 2400
        // / 1.8 - 240 ≈ 1093.3, and dividing by 2.26 gives 483px.
        if (ScreenUtils2.isLongScreen()) {
            ((ScreenUtil.screenHeight / 1.8f - (ScaleUtil.getScale() *
                    (AppConfigDelegate.getContext().resources.displayMetrics.density * 80) + 0.5f).toInt()) / 2.26f).toInt()
        } else {
            (ScaleUtil.getScale() *
                    (AppConfigDelegate.getContext().resources.displayMetrics.density * 160) + 0.5f).toInt()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemView(holder as BouncyViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): BouncyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.fj, parent, false)
        // Replaces the layout's own root params so every item gets the same fixed width, while the
        // height still wraps its content.
        view.layoutParams = LinearLayout.LayoutParams(bookWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BookItemViewHolder(view)
    }

    override fun getItemCount(): Int = books.size

    fun bindItemView(holderIn: BouncyViewHolder, position: Int) {
        when (holderIn) {
            is BookItemViewHolder -> {
                // Recycled holders keep their old margins, so every branch sets both sides. The
                // first item gets 40dp left and 10dp right, the last gets 10dp and 40dp, and the
                // others get 10dp on each side, leaving 20dp between neighbours. With a single
                // book the first branch wins because when takes the first match. At scale 1 and
                // density 2.75, 40dp becomes 110px.
                when (position) {
                    0 -> {
                        holderIn.view.setMarginLeft((ScaleUtil.getScale() *
                                (AppConfigDelegate.getContext().resources.displayMetrics.density * 40) + 0.5f).toInt())
                        holderIn.view.setMarginRight((ScaleUtil.getScale() *
                                (AppConfigDelegate.getContext().resources.displayMetrics.density * 10) + 0.5f).toInt())
                    }
                    books.size - 1 -> {
                        holderIn.view.setMarginLeft((ScaleUtil.getScale() *
                                (AppConfigDelegate.getContext().resources.displayMetrics.density * 10) + 0.5f).toInt())
                        holderIn.view.setMarginRight((ScaleUtil.getScale() *
                                (AppConfigDelegate.getContext().resources.displayMetrics.density * 40) + 0.5f).toInt())
                    }
                    else -> {
                        holderIn.view.setMarginLeft((ScaleUtil.getScale() *
                                (AppConfigDelegate.getContext().resources.displayMetrics.density * 10) + 0.5f).toInt())
                        holderIn.view.setMarginRight((ScaleUtil.getScale() *
                                (AppConfigDelegate.getContext().resources.displayMetrics.density * 10) + 0.5f).toInt())
                    }
                }
                // An index outside books leaves the cover and click handler as they were on the
                // recycled view.
                books.getOrNull(position)?.let { book ->
                    holderIn.bookView?.setBookCover(book.posterUrlV2)
                    holderIn.bookView?.setLabel(false, false)
                    holderIn.view.throttleClick {
                        // Reports the position captured at bind time, counted from 1, so the third
                        // item reports 3.
                        listener?.onPicBookSelected(book, position + 1)
                    }
                }
            }
        }
    }

    private class BookItemViewHolder(
        val view: View
    ) : BouncyViewHolder(view) {
        var bookView: BookView? = view.findViewById(R.id.zw)
        override fun visibilityStateChanged(visibilityState: Int) {
            super.visibilityStateChanged(visibilityState)
        }
    }
}
