/*
 * Supplies the view model's fully qualified Java class name, for use as a keyFactory.
 */
package com.ss.android.ex.ui.mvrx

import kotlin.reflect.KClass

class ViewModelClassName(private val viewModelClass: KClass<*>) : () -> String {
    override fun invoke(): String = viewModelClass.java.name
}
