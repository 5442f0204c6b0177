package com.dallaren.android.eb.game.view

import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.widget.RewardShowView
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.eb.R
import com.dallaren.android.eb.game.track.GameReadingTracker
import com.dallaren.android.ui.anim.createSequence
import org.json.JSONObject

class RewardsCoverView {
    inner class ReadRightCardAction : () -> Unit {
        override fun invoke() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3282).isSupported) {
                return
            }

            // "read_right_card" popup shown
            val days = dayOrder
            if (!PatchProxy.proxy(arrayOf<Any>(days), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3227).isSupported) {
                val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                if (trackerManager != null) {
                    val params = JSONObject()
                    params.put("page_name", "complete_read")
                    params.put("popup_name", "read_right_card")
                    params.put("days", days)
                    params.put(
                        "enter_from",
                        if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                        else GameReadingTracker.mapEnterFrom(GameReadingTracker.enterFrom)
                    )
                    trackerManager.onEvent("popup_show", params)
                }
            }

            setCardImage(findViewById<ImageView>(R.id.r9))

            val rightcard: String =
                (vipDaysList.get(dayOrder - 1)
                    .toInt()).toString()

            findViewById<TextView>(R.id.a8e).text = rightcard
        }
    }

    inner class DelayedStageTwoAction500 : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3269).isSupported) {
                return
            }

            createSequence {
                animate {
                    targets = listOf(
                        findViewById<TextView>(R.id.a9w),
                        findViewById<Button>(R.id.e3),
                        findViewById<RewardShowView>(R.id.sx)
                    )
                    alpha()
                    interpolator = LinearInterpolator()
                    duration = 200
                    onEnd = onHideEnd(this@DelayedStageTwoAction500)
                }
            }.start()
        }
    }


    inner class DelayedStageTwoAction750 : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3276).isSupported) {
                return
            }

            findViewById<TextView>(R.id.a8e).alpha = 0f
            findViewById<ConstraintLayout>(R.id.g2).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.g3).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.t8).isClickable = true


            createSequence {
                group {
                    animate {
                        targets = listOf(findViewById<RewardShowView>(R.id.d3))
                        alpha()
                        interpolator = LinearInterpolator()
                        duration = 250
                        onStart = {
                            findViewById<RewardShowView>(R.id.d3).setResourceNumber(-1)
                            findViewById<RewardShowView>(R.id.d3).playAnimation()
                        }
                    }
                    animate {
                        targets = listOf(findViewById<RewardShowView>(R.id.m1))
                        scale(0f, 1f)
                        interpolator = PathInterpolator(0.3f, 1.3f, 0.3f, 1f)
                        duration = 400
                        onStart = {
                            // "ip_card_award" popup shown
                            if (!PatchProxy.proxy(arrayOf(), GameReadingTracker, GameReadingTracker.changeQuickRedirect, false, 3224).isSupported) {
                                val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
                                if (trackerManager != null) {
                                    val params = JSONObject()
                                    params.put("page_name", "complete_read")
                                    params.put("popup_name", "ip_card_award")
                                    params.put(
                                        "enter_from",
                                        if (GameReadingTracker.enterFrom == "login_rec") "fst_book_lead"
                                        else GameReadingTracker.mapEnterFrom(GameReadingTracker.enterFrom)
                                    )
                                    trackerManager.onEvent("popup_show", params)
                                }
                            }
                            findViewById<RewardShowView>(R.id.m1).setResourceNumber(dayOrder)
                            findViewById<RewardShowView>(R.id.m1).playAnimation()
                        }
                    }
                }
            }.start()
        }
    }

    inner class DelayedStageTwoAction1150 : Runnable {
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3280).isSupported) {
                return
            }
            createSequence {
                animate {
                    targets = listOf(
                        findViewById<TextView>(R.id.a8e)
                    )
                    alpha()
                    duration = 200
                    interpolator = LinearInterpolator()
                    onStart = {
                        val name: String =
                            "${bookNameList.get(dayOrder - 1)}"
                        findViewById<TextView>(R.id.a8e).text = name
                    }
                }
            }.start()
        }
    }

    object NoOpMessageHandler : WeakHandler.IHandler {
        override fun handleMsg(msg: Message) {
            // no-op
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
