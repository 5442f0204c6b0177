/*
 * Reads the animated value as a distance along the measured path and passes the point there, as x
 * and y, to the callback with the view; no tangent is read.
 */
package com.dallaren.android.ui.anim

import android.graphics.PathMeasure
import android.view.View

private class PathUpdater(
    private val pathMeasure: PathMeasure,
    private val onUpdate: (target: View?, x: Float, y: Float) -> Unit
) : (View?, Float) -> Unit {
    override fun invoke(target: View?, value: Float) {
        val pos = FloatArray(2)
        pathMeasure.getPosTan(value, pos, null)
        val x = pos[0]
        val y = pos[1]
        onUpdate(target, x, y)
    }
}
