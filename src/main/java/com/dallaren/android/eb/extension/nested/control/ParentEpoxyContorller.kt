/*
 * An MvRxEpoxyController that builds models through buildCallback and carries a settable
 * NestedCategoryView, null by default.
 */
package com.dallaren.android.eb.extension.nested.control

import com.airbnb.epoxy.EpoxyController
import com.dallaren.android.eb.extension.nested.NestedCategoryView
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController

class ParentEpoxyContorller(
    var nestedCurrentCategoryView: NestedCategoryView? = null,
    val buildCallback: (controller: EpoxyController) -> Unit = {}
): MvRxEpoxyController(buildCallback)
