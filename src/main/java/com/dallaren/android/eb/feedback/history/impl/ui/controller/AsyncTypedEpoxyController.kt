package com.dallaren.android.eb.feedback.history.impl.ui.controller

import com.airbnb.epoxy.TypedEpoxyController

/**
 * A TypedEpoxyController for data that loads: its buildModels picks which of the four pages to
 * build from the data, loading, success, empty or failed.
 */
abstract class AsyncTypedEpoxyController<T> : TypedEpoxyController<T>() {
    abstract fun buildLoadingView(state: T)

    abstract fun buildSuccessView(state: T)

    abstract fun buildEmptyView(state: T)

    abstract fun buildFailedView(state: T)
}
