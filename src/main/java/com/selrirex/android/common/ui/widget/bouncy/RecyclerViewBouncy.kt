package com.selrirex.android.common.ui.widget.bouncy

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView whose horizontal fling speed is scaled (setflingXScale), for the bouncy lists. */
class RecyclerViewBouncy @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var flingXScale = 1.0

    fun setflingXScale(scale: Double) {
        flingXScale = scale
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling((velocityX * flingXScale).toInt(), velocityY)
    }
}
