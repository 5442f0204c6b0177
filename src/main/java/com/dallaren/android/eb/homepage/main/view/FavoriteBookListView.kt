/*
 * Holds book list data and a home page module passed in by setters, and turns them into a
 * horizontally scrolling list when renderView runs. setBooks and setModule only store values.
 * renderView reads both values, builds a FavoriteBookAdapter that takes the data's blockOrder, and
 * attaches it with a horizontal LinearLayoutManager and HomepageRecycledViewPool. The header, edit
 * and title setters act on child views directly and take effect at once. This class inflates
 * nothing, so every id lookup depends on those children already being present.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.widget.bouncy.RecyclerViewBouncy
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.adapter.FavoriteBookAdapter
import com.dallaren.android.eb.homepage.main.adapter.HomepageRecycledViewPool
import com.dallaren.android.eb.homepage.main.bean.BookListData
import com.dallaren.android.eb.logic.proto.Pb_Service.HomePageModule

class FavoriteBookListView: ConstraintLayout {
    constructor(context: Context) : this(context, attrs = null as AttributeSet?)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var bookListData: BookListData? = null
    private var module: HomePageModule? = null
    private var favoriteBookAdapter: FavoriteBookAdapter? = null

    /**
     * Only stored; the list changes only when renderView is called afterwards.
     */
    fun setBooks(bookListData: BookListData?) {
        this.bookListData = bookListData
    }

    fun setTitle(titleStr: String?) {
        findViewById<TextView>(R.id.title)!!.run {
            text = titleStr
        }
    }

    fun setSubTitle(subTitleStr: String?) {
        // A null or empty subtitle sets the a4s view to gone rather than leaving stale text
        // visible.
        if (subTitleStr.isNullOrEmpty()) {
            setGone(findViewById<TextView>(R.id.a4s))
        } else {
            setVisible(findViewById<TextView>(R.id.a4s))
            findViewById<TextView>(R.id.a4s)!!.run {
                text = subTitleStr
            }
        }
    }

    fun hideEdit(hide: Boolean) {
        if (hide) {
            setGone(findViewById<ImageView>(R.id.kg))
        } else {
            setVisible(findViewById<ImageView>(R.id.kg))
        }
    }

    /**
     * Must be non-null before renderView runs with book data set, because renderView dereferences
     * it with !!.
     */
    fun setModule(module: HomePageModule?) {
        this.module = module
    }

    /**
     * A listener is always installed, even for a null action, and clicking then does nothing.
     */
    fun setEditAction(action: (() -> Unit)?) {
        findViewById<ImageView>(R.id.kg)!!.run{
            setOnClickListener(EditClickListener(action))
        }
    }

    fun setTitleAction(action: (() -> Unit)?) {
        findViewById<TextView>(R.id.title)!!.run{
            setOnClickListener(TitleClickListener(action))
        }
    }

    /**
     * Does nothing while no book data is set. Each call builds a new adapter and layout manager,
     * so calling renderView after setBooks replaces what was shown before.
     */
    fun renderView() {
        bookListData?.let {
            favoriteBookAdapter = it?.let {
                FavoriteBookAdapter(context, it, this.module!!, it.blockOrder)
            }

            findViewById<RecyclerViewBouncy>(R.id.dl)!!.run {
                layoutManager =
                    LinearLayoutManager(this@FavoriteBookListView.context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                recycledViewPool = HomepageRecycledViewPool
                adapter = this@FavoriteBookListView.favoriteBookAdapter
            }
        }
    }
}
