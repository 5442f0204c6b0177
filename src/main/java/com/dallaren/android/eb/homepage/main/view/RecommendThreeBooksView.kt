/*
 * Shows up to three recommended books and a switch button for RecommendBookRenderer. Construction
 * inflates the layout once. Each renderView call empties the books container and adds one
 * RecommendBookItemView per shown book, pairing it with the background drawable at the same index.
 * It then rebinds the switch click to switchAction.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.setMarginTop
import com.dallaren.android.ui.extension.throttleClick

class RecommendThreeBooksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RecommendBookRenderer {

    /**
     * Indexed by book position; its three entries cover every index the render loop admits.
     */
    private val backgroundColor = listOf (
        R.drawable.bg_recommend_book_first, R.drawable.bg_recommend_book_second,
        R.drawable.bg_recommend_book_third
    )

    init {
        // Inflation must come first, since the lookup below needs the inflated books_container; a
        // 1624 px tall screen gives a 72 px top margin.
        inflate(context, R.layout.view_recommend_three_books, this)
        // Top margin scales with the screen height
        findViewById<LinearLayout>(R.id.books_container).setMarginTop((ScreenUtil.screenHeight/ 812f*36 ).toInt())
    }

    override fun renderView(
        recommendBooks: List<Pb_Service.NewcomerPicBook>,
        startReadAction: (book: Pb_Service.NewcomerPicBook) -> Unit,
        switchAction: () -> Unit
    ) {
        // An empty list leaves the earlier books and switch handler untouched.
        if (recommendBooks == null || recommendBooks.isEmpty()) return
        // Clearing first keeps repeated renders from stacking items.
        findViewById<LinearLayout>(R.id.books_container).removeAllViews()
        recommendBooks.forEachIndexed { index, newcomerPicBook ->
            // Only the first three books are shown
            if(index <= 2 && newcomerPicBook != null) {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The bottom gap is 20 dp times the app scale, rounded: density 3 and scale 1 give
                // 60.5, so 60 px.
                layoutParams.setMargins(0, 0, 0, (ScaleUtil.getScale()*(AppConfigDelegate.getContext().resources.displayMetrics.density * 20) + 0.5f).toInt())
                val recommendBookItemView = RecommendBookItemView(context)
                recommendBookItemView.renderView(newcomerPicBook, startReadAction, backgroundColor[index])
                findViewById<LinearLayout>(R.id.books_container).addView(recommendBookItemView, layoutParams)
            }
        }
        // Rebound on each non-empty render, so the latest switchAction wins.
        findViewById<TextView>(R.id.tv_switch).throttleClick {
            switchAction.invoke()
        }
    }

    fun updateData() {
        TODO("Not yet implemented")
    }
}
