/*
 * Shows one card at a time from a LiteCardAdapter and slides to the next one horizontally. adapter
 * and the callback must be set before reset, which ends any slide, drops the current card, rewinds
 * the adapter's iterator and shows the first card; slideNext needs that first card. slideNext
 * places the next card one width to the right, moves both left by that width, then removes the old
 * card and advances currPos.
 */
package com.dallaren.android.ui.cardslide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class LiteCardSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "LiteCardSlideView"
    }

    interface LiteCardSlideCallback {

    }

    private lateinit var currCard: View

    private var currPos = -1

    lateinit var adapter: LiteCardAdapter<*>

    private var mSlideAnimation: AnimatorSet? = null

    private var slideDuration : Long = 530

    private lateinit var cardSlideCallback: LiteCardSlideCallback

    fun setCardSlideCallback(cardSlideCallback: LiteCardSlideCallback) {
        this.cardSlideCallback = cardSlideCallback
    }

    /**
     * 对新的adapter，执行重置函数
     */
    fun reset() {
        // Ending a running slide fires its onAnimationEnd, which removes the old card and moves
        // currCard on before close runs.
        mSlideAnimation?.let { if (it.isStarted) it.end() }
        if (this::currCard.isInitialized) {
            close()
        }

        // 重置iterator
        @Suppress("UNCHECKED_CAST")
        val resetAdapter = adapter as LiteCardAdapter<Any?>
        resetAdapter.dataIterator = resetAdapter.dataList.iterator()

        // Stays -1 when the list is empty; otherwise the first card is position 0.
        currPos = -1
        if (adapter.hasNextCard()) {
            currCard = adapter.nextCard()
            currPos = 0
            addCard(currCard)

            cardSlideCallback.let { }
        }
    }

    fun slideNext() {
        if (!adapter.hasNextCard()) return
        mSlideAnimation?.let { if (it.isStarted) it.end() }

        val currCard = currCard
        val nextCard = adapter.nextCard()
        // With width 1080 the next card starts at translationX 1080 and both move by -1080, old 0
        // to -1080, new 1080 to 0; before measurement the width is 0 and nothing moves.
        val cardWidth = measuredWidth.toFloat()

        addCard(nextCard, cardWidth)
        // 向左平移一个卡片宽度
        val makeSlideAnimator = { view: View ->
            ObjectAnimator.ofFloat(view, "translationX", view.translationX - cardWidth)
        }
        val animCurr = makeSlideAnimator(currCard)
        val animNext = makeSlideAnimator(nextCard)

        AnimatorSet().apply {
            duration = slideDuration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(this@LiteCardSlideView.currCard)

                    this@LiteCardSlideView.currCard = nextCard
                    currPos ++

                    cardSlideCallback.run {
                        val pos = currPos
                    }
                }
            })

            playTogether(animCurr, animNext)
            start()
        }.also {
            mSlideAnimation = it
        }
    }

    /**
     * 关闭currCard
     */
    fun close() {
        currCard.apply {
            if (parent != null) {
                removeView(this)
            }
        }
    }

    /**
     * view中新增child，并设定view 的x偏移
     *
     * @param view
     * @param dx
     */
    private fun addCard(view: View, dx: Float = 0f) {
        view.translationX = dx
        addView(view)
    }

    fun resume() {
        mSlideAnimation?.resume()
    }

    fun pause() {
        mSlideAnimation?.pause()
    }

}
