/*
 * A width and height; VideoScaler gives no matrix when either is non-positive.
 */
package com.selrirex.android.common.ui.widget.scale

data class ViewSize(val width: Int, val height: Int)
