/*
 * Pairs a rectangle with a corner radius; equality compares both values.
 */
package com.selrirex.android.common.ui.widget.guide

import android.graphics.RectF

data class RoundRect(internal val rect: RectF, internal val radius: Float)
