/*
 * Builds a row of up to four tappable tag tiles from a tag list and reports taps to a listener and
 * to a tracker. setTags rebuilds the row from scratch on each call. setItemClickListener works
 * whether it is called before or after setTags, because each tap reads the listener field when it
 * happens.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class KingKongView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var itemClickListener: ((Pb_Service.TopTag) -> Unit)? = null
    /**
     * All tiles share this flag, so a tap on any tile blocks taps on every tile until the flag is
     * reset.
     */
    private var tabClick: Boolean = false

    fun setTags(tags: List<Pb_Service.TopTag>?) {
        // remove all pre views
        findViewById<LinearLayout>(R.id.tb).removeAllViews()

        // size should >= 2
        if ((tags?.size ?: 0) < 2) {
            // Clearing already ran, so a null list or a list with one tag leaves the row empty
            // instead of keeping old tiles.
            return
        }

        // update tag views
        tags?.forEachIndexed { index, tag ->
            if (index < 4) {
                // Tags after the fourth are skipped. Each tile asks for a width of 70 dp scaled
                // and takes leftover space with weight 1.
                val itemView: KingKongItemView = KingKongItemView(context)
                itemView.layoutParams = LinearLayout.LayoutParams(
                    (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 70) + 0.5f).toInt(),
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                itemView.loadImgFromNet(tag.imageUrl)
                itemView.throttleClick {
                    // ignore taps until the previous one is 500ms old
                    if (tabClick) {
                        return@throttleClick
                    }
                    tabClick = true
                    // A coroutine clears the flag after 500 ms, and this check runs on top of
                    // whatever throttleClick already filters.
                    GlobalScope.launch {
                        delay(500)
                        tabClick = false
                    }
                    // A null listener is skipped, but the tracking event is still sent when a
                    // tracker exists.
                    itemClickListener?.invoke(tag)
                    getGGLTrackerManagerDelegator()?.let { tracker ->
                        val params = JSONObject()
                        params.put("page_name", "home")
                        params.put("block_name", "top_tab")
                        params.put("tab_name", tag.title)
                        params.put("configure_id", tag.id)
                        // The index is zero-based, so the first tile reports position 1.
                        params.put("position_index", index + 1)
                        tracker.onEvent("tab_click", params)
                    }
                }
                findViewById<LinearLayout>(R.id.tb).addView(itemView)
            }
        }
    }

    fun setItemClickListener(listener: ((Pb_Service.TopTag) -> Unit)?) {
        itemClickListener = listener
    }
}
