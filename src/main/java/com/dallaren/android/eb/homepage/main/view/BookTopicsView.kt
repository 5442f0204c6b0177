/*
 * Fills an EpoxyRecyclerView with one model per item of a RecModule, giving each model the item's
 * operationTopic id, poster URL and name, and sets the header text through HomePageItemTitle. Each
 * model's listener opens the "//book_series" route with the topic id, then, unless
 * PatchProxy.proxy reports the call as supported, builds a "card_click" JSON event with block and
 * position data and sends it through IGGLTrackerManager. The block position comes from order,
 * which setBlockOrder stores and the listener reads only at click time, so calling setBlockOrder
 * after setBookTopics still changes what is reported. setBookTopics and setTitle first ask
 * PatchProxy.proxy and return early when it reports isSupported.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.a.b
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

class BookTopicsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Block position on the page, zero until setBlockOrder is called, and reported one-based as
     * block_order.
     */
    private var order = 0

    fun setBookTopics(module: Pb_Service.RecModule) {
        // When PatchProxy.proxy reports isSupported, the method returns before any model is built
        // and the recycler keeps its old models.
        if (PatchProxy.proxy(
                arrayOf(module),
                this,
                changeQuickRedirect,
                false,
                5492
            ).isSupported
        ) return

        findViewById<EpoxyRecyclerView>(R.id.cw).let {
            val models: MutableList<EpoxyModel<*>> = mutableListOf()
            // The items are copied into a new list before iterating; index is zero-based and later
            // shifted, so the third topic reports position_index 3.
            ArrayList(module.items).forEachIndexed { index, it ->
                val operationTopic = it.operationTopic
                models.add(s().apply {
                    id(operationTopic.id)
                    posterUrl(operationTopic.posterUrl)
                    title(operationTopic.name)
                    listener {
                        com.bytedance.router.i.I(context, "//book_series")
                            .aK("id", operationTopic.id)
                            .open()

                        // 上报书单卡片点击
                        val blockOrder = order
                        // Reporting goes ahead only when this check is not supported and b.bdx is
                        // non-null; the route above has already been opened either way.
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(
                                    module.id,
                                    module.title,
                                    blockOrder,
                                    operationTopic.id,
                                    operationTopic.name,
                                    index
                                ),
                                b.cAG,
                                b.changeQuickRedirect,
                                false,
                                6201
                            ).isSupported
                        ) {
                            com.selrirex.android.monitor.api.tracker.b.bdx?.let { tracker ->
                                val params = JSONObject()
                                params.put("page_name", "home")
                                params.put("block_name", "booklist")
                                params.put("block_id", module.id)
                                params.put("card_name", "booklist")
                                params.put("block_title", module.title)
                                // Both positions are made one-based here, so order 0 and index 2
                                // report block_order 1 and position_index 3.
                                params.put("block_order", blockOrder + 1)
                                params.put("booklist_id", operationTopic.id)
                                params.put("booklist_name", operationTopic.name)
                                params.put("position_index", index + 1)
                                IGGLTrackerManager.a.a(tracker, "card_click", params, null, 4, null)
                            }
                        }
                    }
                })
            }
            // All models are handed over in a single setModels call after the loop.
            it.setModels(models)
        }
    }


    fun setTitle(titleStr: String) {
        if (PatchProxy.proxy(
                arrayOf(titleStr),
                this,
                changeQuickRedirect,
                false,
                5493
            ).isSupported
        ) return

        findViewById<HomePageItemTitle>(R.id.title).setTitle(titleStr)
    }

    fun setBlockOrder(blockOrder: Int) {
        // Unlike the other setters, this one skips the PatchProxy check and only stores the value
        // for later clicks.
        this.order = blockOrder
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
