package com.dallaren.android.eb.extension.nested.fling

import android.content.Context
import android.view.ViewConfiguration
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.math.exp
import kotlin.math.ln

class FlingCalculator(context: Context) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val INFLEXION = 0.35f
        /**
         * About 2.358 (ln 0.78 / ln 0.9), which makes the distance exponent below 2.358 / 1.358 ≈
         * 1.736.
         */
        private val DECELERATION_RATE =
            (Math.log(0.78) / Math.log(0.9)).toFloat()
        private val SCROLL_FRICTION: Float = ViewConfiguration.getScrollFriction()
    }

    private
    var physicalCoeff: Float = 0.0f


    /**
     * At density 2 this gives 160 * 2 * 386.0878 * 0.84 ≈ 103,780.
     */
    init {
        val density = context.resources.displayMetrics.density
        // pixels per inch * gravity in inches per second squared * tuning factor
        physicalCoeff = 160f * density * 386.0878f * 0.84f
    }

    private fun getSplineDeceleration(velocity: Int): Double {
        val proxy =
            PatchProxy.proxy(
                arrayOf(velocity),
                this,
                changeQuickRedirect,
                false,
                1292
            )
        // The sign of velocity is dropped, so distances are never negative; zero velocity gives
        // ln(0) = -Infinity.
        return if (proxy.isSupported) (proxy.result as Double) else ln((INFLEXION * Math.abs(velocity) / (SCROLL_FRICTION * physicalCoeff)).toDouble())
    }

    /**
     * Compute the amount of pixels that the application should fling,
     * given the current velocity.
     *
     * @param velocity The current velocity
     * @return the number of pixels that the user should fling
     */
    fun getSplineFlingDistance(velocity: Int): Double {
        val proxy =
            PatchProxy.proxy(
                arrayOf(velocity),
                this,
                changeQuickRedirect,
                false,
                1293
            )
        if (proxy.isSupported) {
            return (proxy.result as Double)
        }
        val l = getSplineDeceleration(velocity)
        val decelMinusOne = DECELERATION_RATE - 1.0
        // With l at -Infinity the exp term is 0, so a zero velocity flings 0 pixels.
        return SCROLL_FRICTION * physicalCoeff * exp(DECELERATION_RATE / decelMinusOne * l)
    }

    /**
     * Returns the fling velocity needed to cover the given distance
     *
     * @param distance The distance to fling
     * @return The absolute velocity for that fling
     */
    fun getSplineFlingDuration(distance: Double): Int {
        val proxy =
            PatchProxy.proxy(
                arrayOf(distance),
                this,
                changeQuickRedirect,
                false,
                1294
            )
        return if (proxy.isSupported) (proxy.result as Int) else {
            val l = getSplineDecelerationFromDistance(distance)
            // Inverse of getSplineFlingDistance: passing its result back returns the original
            // velocity's magnitude, up to Int truncation.
            Math.abs((exp(l) * SCROLL_FRICTION * physicalCoeff / INFLEXION).toInt())
        }
    }

    private fun getSplineDecelerationFromDistance(distance: Double): Double {
        val proxy =
            PatchProxy.proxy(
                arrayOf(distance),
                this,
                changeQuickRedirect,
                false,
                1295
            )
        return if (proxy.isSupported) (proxy.result as Double) else {
            val decelMinusOne = DECELERATION_RATE - 1.0
            // A distance of 0 gives -Infinity and so a velocity of 0; a negative distance gives
            // NaN, which toInt turns into 0.
            ln(
                distance / (SCROLL_FRICTION * physicalCoeff)
            ) * decelMinusOne / DECELERATION_RATE
        }

    }
}
