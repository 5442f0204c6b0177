package com.dallaren.android.eb.feedback.history.impl.ui.controller

import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.TypedEpoxyController

/**
 * A TypedEpoxyController that builds its models and diffs them off the main thread, on Epoxy's
 * shared background handler, so a long feedback thread does not hold up the UI.
 */
abstract class AsyncTypedEpoxyController<T> : TypedEpoxyController<T>(
    EpoxyAsyncUtil.getAsyncBackgroundHandler(),
    EpoxyAsyncUtil.getAsyncBackgroundHandler()
)
