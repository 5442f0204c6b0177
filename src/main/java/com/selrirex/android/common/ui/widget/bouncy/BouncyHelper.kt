package com.selrirex.android.common.ui.widget.bouncy

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a list be pulled past its ends and spring back: the pull moves the list by a part of the
 * distance, the release returns it.
 */
class BouncyHelper {
    fun attachTo(recyclerView: RecyclerView) {
        recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                val sign = if (direction == DIRECTION_LEFT || direction == DIRECTION_TOP) 1 else -1
                val horizontal = direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT
                return object : EdgeEffect(view.context) {
                    override fun onPull(deltaDistance: Float, displacement: Float) {
                        val size = if (horizontal) view.width else view.height
                        val shift = sign * size * deltaDistance * PULL_FACTOR
                        if (horizontal) view.translationX += shift else view.translationY += shift
                    }

                    override fun onRelease() {
                        view.animate().translationX(0f).translationY(0f).setDuration(RELEASE_MS).start()
                    }

                    override fun onAbsorb(velocity: Int) {
                        onRelease()
                    }

                    override fun draw(canvas: android.graphics.Canvas?): Boolean = false
                }
            }
        }
    }

    fun addToRecyclerView(recyclerView: RecyclerView) = attachTo(recyclerView)

    fun attach(recyclerView: RecyclerView) = attachTo(recyclerView)

    private companion object {
        const val PULL_FACTOR = 0.3f
        const val RELEASE_MS = 250L
    }
}

/** The name some lists attach the same bounce with. */
typealias RecyclerViewBouncyHelper = BouncyHelper
