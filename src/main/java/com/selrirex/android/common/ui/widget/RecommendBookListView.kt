package com.selrirex.android.common.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.selrirex.android.common.ui.widget.adapter.RecommendBookListAdapter
import com.selrirex.android.common.ui.widget.adapter.RecommendBookListAdapterV2
import com.selrirex.android.common.ui.widget.listener.PicBookSelectListener

/**
 * The books recommended on a settlement page or a quit prompt: an optional title over a
 * horizontal list of covers.
 */
class RecommendBookListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        /** How far right the list starts when it slides in: from just off the screen. */
        @JvmStatic
        fun slideInOffset(): Float = Resources.getSystem().displayMetrics.widthPixels.toFloat()
    }

    private val titleView = TextView(context).apply {
        setText(R.string.recommend_books_title)
        visibility = GONE
    }
    private val listView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private var bookCount = 0

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(listView)
    }

    /**
     * A titled list is the settlement page's; without the title it is the quit prompt's.
     */
    fun renderView(
        list: List<Pb_Service.RecPicBook>,
        pageName: String?,
        planType: Int,
        showTitle: Boolean = false,
        commonParams: Map<Any, Any?>?
    ) {
        bookCount = list.size
        titleView.visibility = if (showTitle) VISIBLE else GONE
        listView.adapter = RecommendBookListAdapter(
            context, list, pageName.orEmpty(), planType, showTitle, HashMap<Any?, Any?>(commonParams.orEmpty())
        )
    }

    fun renderView(list: List<Pb_Service.NewcomerPicBook>, enterFrom: String?, listener: PicBookSelectListener?) {
        bookCount = list.size
        listView.adapter = RecommendBookListAdapterV2(context, list, enterFrom.orEmpty(), listener)
    }

    fun hasRecommendBooks() = bookCount > 0
}
