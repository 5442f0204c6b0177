/*
 * Moves a view along a path: the animated value is a distance along it, and the point found there
 * becomes the view's x and y.
 */
package com.dallaren.android.ui.anim

import android.graphics.PathMeasure
import android.view.View

private class PositionUpdater(private val pathMeasure: PathMeasure) :
    (View?, Float) -> Unit {
    override fun invoke(target: View?, value: Float) {
        val pos = FloatArray(2)
        pathMeasure.getPosTan(value, pos, null)
        target?.x = pos[0]
        target?.y = pos[1]
    }
}
