/*
 * Updates a reward panel whose children are looked up by id on every call rather than cached, so a
 * layout holding ids ci, cj, ck, cl and cm must already be inside this view. Callers set a
 * countdown label, switch the gift display by a status code, and start the looping reward
 * animation. They also register click callbacks for the lock image, the detail icon and the
 * animation.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.widget.RewardShowView
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.throttleMutexClick
import com.dallaren.android.ui.extension.visible

class AwardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun setDayTime(dayTime: Int) {
        val awardDay = findViewById<AppCompatTextView>(R.id.ci)
        // The label reads 倒计时 N 天, so dayTime 7 shows 倒计时 7 天. The number is not checked, so zero
        // or negative values appear as they are.
        awardDay.text = "倒计时 $dayTime 天"
    }

    fun changeGiftImage(status: Int) {
        // Status 1 shows only the animation. Statuses 2 and 3 show ck with different drawables
        // plus cl, and 4 shows ck without cl. Any other value leaves the views as they were.
        when (status) {
            1 -> {
                findViewById<RewardShowView>(R.id.cm).visible()
                findViewById<ImageView>(R.id.ck).gone()
                findViewById<ImageView>(R.id.cl).gone()
            }

            2 -> {
                findViewById<RewardShowView>(R.id.cm).gone()
                findViewById<ImageView>(R.id.ck).apply {
                    setImageResource(R.drawable.px)
                    visible()
                }
                findViewById<ImageView>(R.id.cl).visible()
            }

            3 -> {
                findViewById<RewardShowView>(R.id.cm).gone()
                findViewById<ImageView>(R.id.ck).apply {
                    setImageResource(R.drawable.po)
                    visible()
                }
                findViewById<ImageView>(R.id.cl).visible()
            }

            4 -> {
                findViewById<RewardShowView>(R.id.cm).gone()
                findViewById<ImageView>(R.id.ck).apply {
                    setImageResource(R.drawable.pp)
                    visible()
                }
                findViewById<AppCompatImageView>(R.id.cl).gone()
            }

            else -> {}
        }
    }

    fun onClickLock(callback: (() -> Unit)?) {
        // Each call installs a new listener on ck, and a null callback leaves a click that does
        // nothing.
        findViewById<ImageView>(R.id.ck).throttleClick {
            callback?.invoke()
        }
    }

    fun onClickDetail(callback: (() -> Unit)?) {
        findViewById<AppCompatImageView>(R.id.cj).throttleClick {
            callback?.invoke()
        }
    }

    fun setAwardImageLottie(rawRes: Int) {
        findViewById<RewardShowView>(R.id.cm).apply {
            setResourceNumber(rawRes)
            playAnimation()
            setLoop(true)
        }
    }

    fun onClickAwardLottie(callback: (() -> Unit)?) {
        findViewById<RewardShowView>(R.id.cm).throttleMutexClick(1000L) {
            callback?.invoke()
        }
    }
}
