/*
 * Fills an EpoxyRecyclerView with a row of book models built from a RecModule, with a spacer model
 * of equal width before and after the books, and sets the text and click handling of the
 * HomePageItemTitle header. Clicking a book calls RouterManagerDelegate.gotoBookDetail with the
 * book id, the source "home_booklist" and the module's topic. It then passes the module, the book,
 * the topic and the stored order to b.cAG.a. The order value is set by setBlockOrder and read only
 * when the click happens. setBooks, onTitleClick and setTitle return early when PatchProxy.proxy
 * reports isSupported.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.RouterManagerDelegate
import com.dallaren.android.eb.homepage.a.b
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.logic.proto.Pb_Service

/**
 * 一排书
 */
class BooksOneLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    fun setBooks(books: Pb_Service.RecModule) {
        if (PatchProxy.proxy(
                arrayOf(books),
                this,
                changeQuickRedirect,
                false,
                5527
            ).isSupported
        ) return

        findViewById<EpoxyRecyclerView>(R.id.cz).let {
            val models: MutableList<EpoxyModel<*>> = mutableListOf()
            val bookPacks = ArrayList(books.items)
            models.add(com.selrirex.android.common.ui.modelview.i().apply {
                // The fixed ids "book_one_line_start" and "book_one_line_end" keep the two spacers
                // apart from each other and from the book ids.
                id("book_one_line_start")
                // Spacer width is 8 dp in pixels times getScale(), plus 0.5 then truncated:
                // density 2.0 and scale 1.0 give 16 + 0.5 = 16.5, which becomes 16.
                width(
                    (com.selrirex.android.common.ui.util.c.getScale()
                            * (AppConfigDelegate.getContext().resources.displayMetrics.density * 8f) + 0.5f).toInt()
                )
            })


            bookPacks.forEach {
                // let only names picBook; the inner it shadows the outer item, so the ids and
                // titles below come from picBook.
                it.picBook.let {
                    models.add(t().apply {
                        id(it.id)
                        posterUrl(it.posterUrl)
                        listener { _ ->
                            RouterManagerDelegate.gotoBookDetail(
                                context,
                                it.id,
                                "home_booklist",
                                books.topicId,
                                books.topicName
                            )
                            // The topic id and name come from the module, not the book, and order
                            // is read at click time.
                            b.cAG.a(
                                "book_one_line",
                                books.id,
                                books.title,
                                order,
                                it.id,
                                it.title,
                                books.topicId,
                                books.topicName
                            )
                        }
                    })
                }
            }
            models.add(com.selrirex.android.common.ui.modelview.i().apply {
                id("book_one_line_end")
                width(
                    (com.selrirex.android.common.ui.util.c.getScale()
                            * (AppConfigDelegate.getContext().resources.displayMetrics.density * 8f) + 0.5f).toInt()
                )
            })
            it.setModels(models)
        }
    }

    fun onTitleClick(listener: (() -> Unit)?) {
        if (PatchProxy.proxy(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                false,
                5528
            ).isSupported
        ) return

        // The lambda passed in calls listener only when it is non-null, so a null argument leaves
        // a handler that does nothing.
        com.dallaren.android.ui.a.e.b(findViewById<HomePageItemTitle>(R.id.title), 0L) {
            listener?.invoke()
        }
    }


    fun setTitle(titleStr: String) {
        if (PatchProxy.proxy(
                arrayOf(titleStr),
                this,
                changeQuickRedirect,
                false,
                5529
            ).isSupported
        ) return

        findViewById<HomePageItemTitle>(R.id.title).setTitle(titleStr)
    }

    /**
     * Defaults to 0 when setBlockOrder is never called, and the book click handlers pass it on.
     */
    private var order = 0
    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }


    companion object {
        /**
         * One field is shared by all instances and read by every PatchProxy.proxy check in this
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
