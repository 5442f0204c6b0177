/*
 * An Epoxy holder whose view is set later. bind returns a lookup that finds a child by id, or
 * throws naming the id and property.
 */
package com.ss.android.ex.ui.mvrx.core

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import kotlin.reflect.KProperty

abstract class ViewBoundModel : EpoxyHolder() {
    lateinit var view: View

    /**
     * 获取View对象
     * */
    protected fun bind(id: Int): (ViewBoundModel, KProperty<*>) -> View = { holder, property ->
        holder.view.findViewById<View>(id)
                ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
    }
}
