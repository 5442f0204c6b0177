/*
 * Builds a card of feature rows, one MineFunctionLayout per FeatureEntry, inside llContent.
 * setFunctionList clears the old rows and creates new ones. A click on a row reports a tracking
 * point through MineTracker, then passes the row's entry to the callback stored by onClick. That
 * callback is read when the click fires, so onClick may be called before or after setFunctionList.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dallaren.android.mine.tracking.MineTracker
import com.dallaren.android.eb.mine.model.feature.FeatureEntry
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.eb.mine.widget.MineFunctionLayout
import androidx.cardview.widget.CardView
import com.dallaren.android.ui.extension.throttleMutexClick
import android.widget.LinearLayout
import com.dallaren.android.eb.R

class MineItemCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Null until onClick is called; clicks before then still report tracking but call nothing.
     */
    private var action: ((FeatureEntry) -> Unit)? = null

    private val llContent: LinearLayout get() = findViewById(R.id.llContent)

    fun setFunctionList(functionList: List<FeatureEntry>) {
        LogDelegator.d(TAG, "setFunctionList start ${functionList.size}")
        // Clearing first means repeated calls replace the rows instead of adding to them; an empty
        // list leaves the card with no rows.
        llContent.removeAllViews()
        LogDelegator.d(TAG, "setFunctionList size ${functionList.size}")

        functionList.forEach {
            LogDelegator.d(TAG, "setFunctionList add view")
            llContent.addView(getFunctionView(it))
        }
    }

    private fun getFunctionView(feature: FeatureEntry): MineFunctionLayout {
        LogDelegator.d(TAG, "getFunctionView feature ${feature.featureType}")
        val functionLayout = MineFunctionLayout(context)
        (functionLayout.parent as? ViewGroup)?.removeView(functionLayout)
        functionLayout.tag = feature
        functionLayout.setTitle(feature.defaultName)

        functionLayout.setLabel("")
        functionLayout.setIcon(feature.iconResId, null, "")
        // Clicks are throttled with a 500 ms window. featureType 1 to 4 map to fixed tracking
        // names, so type 3 reports "works"; any other type reports an empty point name.
        functionLayout.throttleMutexClick(500L) {
            val point = when (feature.featureType) {
                1 -> "setting"
                2 -> "feedback"
                3 -> "works"
                4 -> "gift_book_entry"
                else -> ""
            }
            MineTracker.reportListClick("me", point)
            action?.invoke(feature)
        }

        return functionLayout
    }

    /**
     * Holds one callback shared by all rows, so a later call replaces it for rows that were
     * already built.
     */
    fun onClick(action: (FeatureEntry) -> Unit) {
        this.action = action
    }

    companion object {
        private const val TAG = "MineItemCardView"
    }
}
