/*
 * Shows a full-screen congratulation dialog built from a MissionReport that the one-argument
 * constructor stores in the fragment arguments. createContentView inflates the layout and fills
 * the texts with the user's shortened name, the new level and phase letters, the day count and the
 * avatar. It also adds an animation update listener that fades in a result panel once frame 72 is
 * reached. A throttled click on one view dismisses the dialog, and onActivityCreated stretches the
 * window to fill its parent. Each override first asks PatchProxy and, when it reports isSupported,
 * uses that result instead of running its own body.
 */
package com.dallaren.android.eb.daily_reading.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setVisible
import com.selrirex.android.common.ui.image.RoundedImageView
import com.selrirex.android.common.ui.lottie.RecycleLottieView
import com.selrirex.android.common.ui.util.ScreenUtils2
import com.selrirex.android.standard.ui.dialog.SafeDialogFragment
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick

/**
 * The no-argument constructor lets the framework recreate the fragment, and the report then comes
 * back from the saved arguments.
 */
class PassLevelDialogFragment() : SafeDialogFragment() {
    constructor(missionReport: Pb_Service.MissionReport) : this() {
        arguments = Bundle().apply { putSerializable("missionReport", missionReport) }
    }

    /**
     * Read from the arguments on every access; requireArguments throws when no arguments were set,
     * so the fragment must be created through the one-argument constructor.
     */
    private val missionReport get() = requireArguments().getSerializable("missionReport") as Pb_Service.MissionReport
    private var alphaAnimStarted = false

    lateinit var passLevelLottieView : RecycleLottieView

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 855).isSupported) {
            return
        }

        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When PatchProxy supports this call, its result is cast to View and returned, and none of
        // the views below are built.
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 853)
        if (result.isSupported) {
            return result.result as View
        }

        val view = inflater.inflate(R.layout.hu, container, false)
        passLevelLottieView = view.findViewById(R.id.xc)
        passLevelLottieView.addAnimatorUpdateListener {
            // Fade in the result panel once the animation reaches frame 72
            if (passLevelLottieView.frame >= 72) {
                // The listener runs on every animation update, and every frame from 72 onward
                // passes the check above, so this flag keeps the fade and the icon reveal to a
                // single run.
                if (!alphaAnimStarted) {
                    alphaAnimStarted = true
                    ObjectAnimator.ofFloat(
                        requireView().findViewById<LinearLayout>(R.id.a0f),
                        "alpha",
                        0.0f,
                        1.0f
                    ).apply {
                        duration = 150
                        start()
                    }

                    // Revealed at the same moment the panel starts fading in.
                    setVisible(requireView().findViewById<AppCompatImageView>(R.id.xd))
                }
            }
        }

        view.findViewById<View>(R.id.pl).throttleClick() {
            dismiss()
        }

        val userInfo = UserManagerDelegator.getUserInfo()
        // Names longer than five characters keep their first five followed by "...", so "Abcdefgh"
        // becomes "Abcde..."; shorter names are used unchanged.
        val userName =
            if ((userInfo?.name?.length ?: 0) > 5) "${userInfo?.name?.subSequence(0, 5)}..." else userInfo?.name
        view.findViewById<TextView>(R.id.abu).text = "恭喜${userName}进阶到"
        // Phase numbers are shown as letters: 1 -> A, 2 -> B, ...
        view.findViewById<TextView>(R.id.sl).text =
            "L${missionReport.upgradeLevel}-${(missionReport.upgradePhase + 64).toChar()}阶段"
        view.findViewById<TextView>(R.id.hw).text = "${missionReport.spendDays}"
        // Uses the same letter mapping as the level text but on phase rather than upgradePhase: a
        // report with upgradeLevel 2, upgradePhase 3 and phase 2 reads "L2-C阶段" above and "B"
        // here.
        view.findViewById<TextView>(R.id.op).text ="宝贝读完了${(missionReport.phase +64).toChar()}阶段的 "

        view.findViewById<RoundedImageView>(R.id.abt).loadImgFromNetV2(UserManagerDelegator.getUserInfo()?.avatarUrlV2 ?: "")

        // Only ratios below 1 change the frame, shrinking it equally on both axes; for example,
        // 0.9 draws it at 90% size, and ratios of 1 or more leave it at full size.
        val valueOf: Float = ScreenUtils2.getScreenHeightRatio()
        if (valueOf < 1) {
            view.findViewById<FrameLayout>(R.id.gy).apply {
                scaleX = valueOf
                scaleY = valueOf
            }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 860).isSupported) {
            return
        }

        super.onActivityCreated(savedInstanceState)
        // By this point the dialog exists, so its window can be set to match the parent in both
        // dimensions.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun shouldHideSystemUi(): Boolean {
        return false
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 861).isSupported) {
            return
        }

        super.onDestroyView()
    }

    companion object {
        /**
         * Passed to every PatchProxy call in this class, together with a different number at each
         * call site.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
