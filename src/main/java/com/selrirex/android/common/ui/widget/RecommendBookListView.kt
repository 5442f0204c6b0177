package com.selrirex.android.common.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.adapter.RecommendBookListAdapter
import com.selrirex.android.common.ui.widget.adapter.RecommendBookListAdapterV2
import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncy
import com.selrirex.android.common.ui.widget.listener.PicBookSelectListener
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * The horizontal row of recommended books on the settle pages and the stay window. With books from
 * the recommendation service a tap opens the book's detail (and is tracked on the page named);
 * with the newcomer's books a tap goes to the listener. The settle pages show a title above the
 * row.
 */
class RecommendBookListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply {
        setText(R.string.app_play_recommend_title)
        setTextColor(Color.WHITE)
        textSize = 18f
        gravity = Gravity.CENTER
        visibility = GONE
    }

    private val listView = RecyclerViewBouncy(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        overScrollMode = OVER_SCROLL_NEVER
    }

    private var bookCount = 0

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(listView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Books from the recommendation service. [pageName] is the enter_from of the detail page they
     * open; [showTitle] marks a settle page (title shown, taps tracked as the settlement's), not the
     * stay window. Null entries are dropped.
     */
    fun renderView(
        list: List<Pb_Service.RecPicBook?>?,
        pageName: String?,
        planType: Int,
        showTitle: Boolean = false,
        commonParams: Map<Any, Any?>? = null
    ) {
        val books = list?.filterNotNull().orEmpty()
        bookCount = books.size
        titleView.visibility = if (showTitle && books.isNotEmpty()) VISIBLE else GONE
        listView.adapter = RecommendBookListAdapter(
            context, books, pageName.orEmpty(), planType, showTitle, HashMap<Any?, Any?>(commonParams.orEmpty())
        )
    }

    /** The newcomer's first books: a tap hands the book and its 1-based position to [listener]. */
    fun renderView(list: List<Pb_Service.NewcomerPicBook>, pageName: String?, listener: PicBookSelectListener? = null) {
        bookCount = list.size
        titleView.visibility = GONE
        listView.adapter = RecommendBookListAdapterV2(context, list, pageName.orEmpty(), listener)
    }

    fun hasRecommendBooks(): Boolean = bookCount > 0

    companion object {
        /** How far right the row starts when it slides in: the width of the screen as it is turned. */
        fun slideInOffset(): Float {
            return AppConfigDelegate.context.resources.displayMetrics.widthPixels.toFloat() +
                (ScaleUtil.getScale() * AppConfigDelegate.context.resources.displayMetrics.density * 40)
        }
    }
}
