/*
 * Fills a horizontal row with entry points for a book's course modules and handles their clicks.
 * addModuleItems clears the row. With exactly one module it shows a single fixed-size text button.
 * Otherwise it adds one ModuleView per module, with its icon, arrow and name colour chosen from
 * lock state and status. Every click records an event and reports lock state through lockCallBack,
 * then stops if the module is locked or ScoreUtil.canEnter returns true. Otherwise it posts
 * ScoreUtil.handleModuleClick on the activity's handler 600 ms later. The first multi-module fill
 * starts a shake hint, which release cancels.
 */
package com.dallaren.android.eb.followread.view

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.R
import com.dallaren.android.eb.followread.detail.BookDetailActivity
import com.dallaren.android.eb.followread.report.BookDetailEventTracer
import com.dallaren.android.eb.followread.util.ScoreUtil
import com.dallaren.android.eb.followread.util.createShakeAnimator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.dp2px
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.throttleMutexClick

class CourseModuleControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    //添加动画，只执行一次
    private var isShowAnimator: Boolean = false
    /**
     * Holds the shake hint started in addModuleItems so that release can cancel it; it stays null
     * until a multi-module fill finds a module whose status is not 3.
     */
    private var tipsAnimator: AnimatorSet? = null

    fun addModuleItems(
        bookDetailActivity: BookDetailActivity,
        sessionId: String,
        modules: MutableList<Pb_Service.CourseModule>?,
        bookDetail: Pb_Service.PicBook,
        eventParams: BookDetailEventParams,
        lockCallBack: (Boolean) -> Unit,
        onFetchMissionOrder: () -> Int,
        onFetchRightDays: () -> Int,
        isAdminMode: Boolean
    ) {
        removeAllTags()
        // A null list falls to the else branch, where the safe calls add nothing; an empty list
        // does the same.
        if (modules != null && modules.size == 1) {
            addOneModuleItem(
                bookDetailActivity,
                sessionId,
                modules.get(0),
                bookDetail,
                eventParams,
                { lockCallBack.invoke(it) },
                onFetchMissionOrder,
                onFetchRightDays,
                isAdminMode
            )
            // Returning here skips the shake step, so isShowAnimator stays false and a later
            // multi-module fill can still run the hint.
            return
        } else {
            modules?.forEachIndexed { index, moduleInfo ->
                val moduleView = ModuleView(context)
                // The module's index becomes the view id, which the shake step later uses to find
                // this view again with findViewById.
                moduleView.id = moduleInfo.index
                moduleView.setModuleIcon(getModuleIcon(moduleInfo))
                moduleView.setNextStepIcon(getNextStepIcon(moduleInfo))
                moduleView.setModuleName(moduleInfo.name)
                moduleView.setModuleNameColor(getModuleNameColor(moduleInfo))
                // Status 3 shows the nk image; every other status hides it, and getNextStepIcon
                // branches on the same value.
                if (moduleInfo.status == 3) {
                    moduleView.findViewById<ImageView>(R.id.nk)?.setVisible()
                } else {
                    moduleView.findViewById<ImageView>(R.id.nk)?.setGone()
                }
                moduleView.throttleMutexClick(600) {
                    //点击时星星跳动
                    starModuleClickAnimal(moduleView.findViewById(R.id.vb))
                    BookDetailEventTracer.trackButtonClick(
                        getModuleName(moduleInfo.key),
                        sessionId
                    )
                    // The callback runs before the lock check, so the caller hears about every
                    // click, locked or not.
                    lockCallBack.invoke(moduleInfo.isLock)
                    if (moduleInfo.isLock) {
                        return@throttleMutexClick
                    }
                    // A true result ends the click here, and handleModuleClick is not scheduled.
                    val needScore = ScoreUtil.canEnter(context, bookDetail, moduleInfo)
                    if (needScore) {
                        return@throttleMutexClick
                    }
                    // The two fetch lambdas are invoked inside the delayed runnable, so they
                    // supply values as of 600 ms after the click rather than at the tap.
                    bookDetailActivity.mHandler.postDelayed({
                        ScoreUtil.handleModuleClick(
                            context,
                            moduleInfo,
                            bookDetail,
                            eventParams,
                            onFetchMissionOrder.invoke(),
                            onFetchRightDays.invoke(),
                            isAdminMode
                        )
                    }, 600)
                }
                // Only the last item hides its wf image; with three modules that is index 2.
                if (index == modules.size - 1) {
                    moduleView.findViewById<ImageView>(R.id.wf)?.setGone()
                }

                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The right margin of 10 is in raw pixels, not dp, because it is passed without
                // dp2px.
                layoutParams.setMargins(0, 0, 10, 0)
                moduleView.layoutParams = layoutParams
                addView(moduleView)

            }
        }
        // Guards the hint so it runs at most once per view instance. The flag is set even when no
        // module qualifies, so an all-status-3 list also uses up the one try.
        if (!isShowAnimator) {
            isShowAnimator = true
            // Picks the first module whose status is not 3; for statuses [3, 1, 2] that is the
            // second module, and its vb image shakes.
            modules?.firstOrNull { it.status != 3 }?.let {
                tipsAnimator =
                    createShakeAnimator(
                        findViewById<ModuleView>(it.index)!!.findViewById<ImageView>(
                            R.id.vb
                        )
                    )
                // The 100 ms start delay is applied before start and runs after the views added
                // above.
                tipsAnimator?.startDelay = 100
                tipsAnimator?.start()
            }
        }

    }


    private fun addOneModuleItem(
        bookDetailActivity: BookDetailActivity,
        sessionId: String,
        moduleInfo: Pb_Service.CourseModule,
        bookDetail: Pb_Service.PicBook,
        eventParams: BookDetailEventParams,
        lockCallBack: (Boolean) -> Unit,
        onFetchMissionOrder: () -> Int,
        onFetchRightDays: () -> Int,
        isAdminMode: Boolean
    ) {
        removeAllViews()
        val textView = TextView(bookDetailActivity)
        textView.text = textView.context.getString(R.string.o5)
        textView.setTextColor(Color.parseColor("#A64E00"))
        textView.setBackgroundResource(R.drawable.f2)
        textView.gravity = Gravity.CENTER
        textView.textSize = 16f
        // 227 by 54 dp, the same numbers as the WIDTH and HEIGHT constants, which this code does
        // not read.
        val layoutParams = LayoutParams(
            227.dp2px(), 54.dp2px()
        )
        layoutParams.gravity = Gravity.CENTER
        textView.layoutParams = layoutParams
        addView(textView)

        // The click listener is set on this whole row rather than on the text view, so a tap
        // anywhere in the control counts.
        throttleClick {
            BookDetailEventTracer.trackButtonClick(
                getModuleName(moduleInfo.key),
                sessionId
            )
            // This follows the same order as the multi-module click: track the event, report the
            // lock, check the lock, check the score, then post after 600 ms. There is no star
            // animation here, because this path has no ModuleView.
            lockCallBack.invoke(moduleInfo.isLock)
            if (moduleInfo.isLock) {
                return@throttleClick
            }
            val needScore = ScoreUtil.canEnter(context, bookDetail, moduleInfo)
            if (needScore) {
                return@throttleClick
            }

            bookDetailActivity.mHandler.postDelayed({
                ScoreUtil.handleModuleClick(
                    context,
                    moduleInfo,
                    bookDetail,
                    eventParams,
                    onFetchMissionOrder.invoke(),
                    onFetchRightDays.invoke(),
                    isAdminMode
                )
            }, 600)
        }

    }

    private fun removeAllTags() {
        removeAllViews()
    }

    //因为状态不一样，所icon也不一样
    private fun getModuleIcon(courseModule: Pb_Service.CourseModule): Int {
        // A moduleType outside 1 to 4 leaves the result at 0, so no drawable resource is chosen.
        var icon = 0

        // Each type 1 to 4 has one locked drawable and one unlocked drawable; for example, a
        // locked type 3 gives uj and an unlocked type 3 gives uf.
        if (courseModule.isLock) {
            when (courseModule.moduleType) {
                1 -> {
                    icon = R.drawable.uh
                }
                2 -> {
                    icon = R.drawable.ui
                }
                3 -> {
                    icon = R.drawable.uj
                }
                4 -> {
                    icon = R.drawable.uk
                }
            }
        } else {
            when (courseModule.moduleType) {
                1 -> {
                    icon = R.drawable.ud
                }
                2 -> {
                    icon = R.drawable.ue
                }
                3 -> {
                    icon = R.drawable.uf
                }
                4 -> {
                    icon = R.drawable.ug
                }
            }
        }
        return icon
    }


    private fun getNextStepIcon(courseModule: Pb_Service.CourseModule): Int {
        // Status 3 gives u8 and any other status gives u9.
        var icon = R.drawable.u9
        if (courseModule.status == 3) {
            icon = R.drawable.u8
        }
        return icon
    }

    private fun getModuleNameColor(courseModule: Pb_Service.CourseModule): Int {
        // Unlocked names are opaque white and locked names are #A44D00; status plays no part in
        // this choice.
        var icon = Color.parseColor("#ffffffff")
        if (courseModule.isLock) {
            icon = Color.parseColor("#A44D00")
        }
        return icon
    }

    fun release() {
        // Only the shake hint is cancelled; the star animations from clicks are not kept, so they
        // run to completion.
        tipsAnimator?.cancel()
    }

    companion object {
        private const val HEIGHT = 54
        private const val WIDTH = 227
    }

    private fun starModuleClickAnimal(
        view: ImageView
    ) {
        // The scale keyframes go 1.0 to 0.9, overshoot to 1.03, then return to 1.0 over 400 ms at
        // a linear rate.
        createSequence {
            animate {
                targets = listOf(view)
                interpolator = LinearInterpolator()
                scale(1.0f, 0.9f, 1.03f, 1.0f)
                duration = 400
            }
        }.start()
    }

    //将模块key转换为埋点名称
    private fun getModuleName(key: String): String {
        // Maps a module key to the name sent with the click event; any key not listed becomes an
        // empty string.
        return when (key) {
            "listen" -> {
                "listening"
            }
            "follow" -> {
                "speaking"
            }
            "accompany" -> {
                "reading"
            }
            "practice" -> {
                "practice"
            }
            else -> {
                ""
            }
        }
    }
}
