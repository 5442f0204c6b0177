/*
 * Builds a row of top entries, one HomePageTopItemView per TopTag, inside the container a1u.
 * setTopViews clears the container before adding, so each call replaces the earlier entries
 * instead of appending to them. Each entry's click opens a route chosen by its position, then
 * sends a tab_click report whose position is one-based.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.router.i
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class HomePageTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * JvmOverloads gives Java callers a no-argument form, which only empties the row.
     */
    @JvmOverloads
    fun setTopViews(items: List<Pb_Service.TopTag>? = null) {
        if (PatchProxy.proxy(arrayOf(items), this, changeQuickRedirect, false, 5903).isSupported) {
            return
        }
        findViewById<LinearLayout>(R.id.a1u).removeAllViews()
        // Both a null list and an empty list leave the row empty.
        items?.apply {
            forEachIndexed { i, topTag ->
                addItemView(topTag, i)
            }
        }
    }

    private fun addItemView(item: Pb_Service.TopTag, index: Int) {
        if (PatchProxy.proxy(arrayOf(item, index), this, changeQuickRedirect, false, 5906).isSupported) {
            return
        }
        // The entry is built in code, so its icon, title, click action and layout params are all
        // set here before it is added.
        val view = HomePageTopItemView(context).apply {
            setIcon(item.imageUrl)
            setTitle(item.title)
            setClickListener {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5909).isSupported) {
                    return@setClickListener
                }
                // Only the first entry opens //book_museum; every other entry opens //book_series
                // with its topicId under key id, so reordering the tags changes which entry leads
                // to the museum page.
                if (index == 0) {
                    i.I(this.context, "//book_museum").open()
                } else {
                    i.I(context, "//book_series").aK("id", item.topicId).open()
                }
                // Report the tab click
                val title = item.title
                // Index is zero-based, while the report is one-based: the third entry (index 2)
                // reports position_index 3.
                val position = index + 1
                // This guard checks com.dallaren.android.eb.homepage.a.b's redirect, not this view's,
                // so a patch there can suppress the report.
                if (!PatchProxy.proxy(arrayOf(title, position), com.dallaren.android.eb.homepage.a.b.cAG,
                        com.dallaren.android.eb.homepage.a.b.changeQuickRedirect, false, 6192).isSupported) {
                    val tracker = com.selrirex.android.monitor.api.tracker.b.bdx
                    // With no tracker the click still navigates, but nothing is reported.
                    if (tracker != null) {
                        val params = JSONObject()
                        params.put("page_name", "home")
                        params.put("block_name", "top_tab")
                        params.put("tab_name", title)
                        params.put("position_index", position)
                        tracker.a("tab_click", params)
                    }
                }
            }
            // -2 is WRAP_CONTENT for both width and height; a weight of 1 makes the entries share
            // the row's spare space equally.
            layoutParams = LinearLayout.LayoutParams(-2, -2, 1.0f)
        }
        findViewById<LinearLayout>(R.id.a1u).addView(view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
