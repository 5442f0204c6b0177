/*
 * Shows a dialog pinned to the bottom of the screen for editing a profile. For type 0, three
 * buttons report a photo choice to the listener. For type 2, a year-and-month picker reports a
 * chosen date. Factory.create builds the dialog, sets its layout and viewHeight, sizes the window
 * and hooks the l0 view. onCreate then adds navigation-bar padding and plays the enter animation,
 * which reads viewHeight. Every button and l0 lead to dismissWithAnimation, whose animator
 * listener blocks further taps and closes the dialog when the slide-out ends; most methods first
 * let PatchProxy supply a result and skip their own body when it is supported.
 */
package com.dallaren.android.eb.mine.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.time.ServerClock
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.mine.util.freedate.MonthPicker
import com.dallaren.android.eb.mine.util.freedate.StringDatePicker
import com.dallaren.android.eb.mine.util.freedate.YearPicker
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.extension.setPaddingBottom
import com.dallaren.android.ui.widget.dialog.CommonDialog
import java.text.FieldPosition
import java.text.Format
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date

/**
 * Build this dialog through Factory.create: the constructor sets no layout and leaves viewHeight
 * at 0, yet onCreate's enter animation looks up l0 and g5 with findViewById and slides by
 * viewHeight.
 */
class EditProfileDialog(
    private val activity: Activity,
    private val listener: EditProfileDialogListener?,
    private val type: Int,
    private val args: Bundle?
) : CommonDialog(activity, R.style.f8) {
    /**
     * Distance in pixels that the g5 content slides in the enter and exit animations.
     * onCreateDialog sets it for types 0 and 2, and it stays 0 for every other type.
     */
    private var viewHeight: Int = 0

    /**
     * Labels the picker items. Each value is printed with a space and the suffix, except a value
     * whose text equals excludeItem, which is printed alone.
     */
    private class DatePickerDataFormat(val suffix: String, val excludeItem: String) : Format() {
        override fun format(
            obj: Any?,
            toAppendTo: StringBuffer,
            pos: FieldPosition
        ): StringBuffer {
            // When PatchProxy reports the call as supported, its result replaces the whole
            // formatting step below.
            val result = PatchProxy.proxy(
                arrayOf(obj, toAppendTo, pos), this,
                DatePickerDataFormat.changeQuickRedirect, false, 6942
            )
            if (result.isSupported) {
                return result.result as StringBuffer
            }
            val num = obj?.toString()
            // For example, with suffix S the value 2001 becomes "2001 S". An item whose text
            // equals excludeItem gets no suffix; initDatePicker passes the same strings as
            // setHeader here, so the header item shows bare.
            if (obj?.toString() == this.excludeItem) {
                toAppendTo.append(num)
            } else {
                toAppendTo.append(num)
                toAppendTo.append(" ")
                toAppendTo.append(this.suffix)
            }
            return toAppendTo
        }

        /**
         * Parsing returns the text unchanged and never moves pos.
         */
        override fun parseObject(source: String, pos: ParsePosition): Any? {
            return source
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object Factory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The order of steps matters. onCreateDialog must set the content view before the window
         * is sized and before l0 is looked up, since findViewById searches only that layout.
         */
        fun create(
            activity: Activity, type: Int, editProfileDialogListener: EditProfileDialogListener?,
            bundle: Bundle? = null
        ): EditProfileDialog {
            val result = PatchProxy.proxy(
                arrayOf(activity, Integer.valueOf(type), editProfileDialogListener, bundle), this,
                changeQuickRedirect, false,
                6940
            )
            if (result.isSupported) {
                return result.result as EditProfileDialog
            }
            val dialog =
                EditProfileDialog(activity, editProfileDialogListener, type, bundle)
            // Each nested PatchProxy check guards one stage. The outer check guards the whole
            // setup, and the inner checks guard the layout and the window steps.
            if (!PatchProxy.proxy(
                    arrayOf(dialog), null, EditProfileDialog.changeQuickRedirect,
                    true, 6958
                ).isSupported
            ) {
                if (!PatchProxy.proxy(
                        arrayOf(), dialog,
                        EditProfileDialog.changeQuickRedirect, false, 6957
                    ).isSupported
                ) {
                    this.onCreateDialog(dialog)
                    if (!PatchProxy.proxy(
                            arrayOf(), dialog, EditProfileDialog.changeQuickRedirect,
                            false, 6956
                        ).isSupported
                    ) {
                        this.setWindowAttributes(dialog)
                    }
                    // A tap on l0 runs the same exit animation as the buttons. Its alpha is what
                    // both animations fade.
                    dialog.findViewById<View>(R.id.l0)
                        .setOnClickListener(BackgroundClickListener(dialog))
                    dialog.findViewById<View>(R.id.l0)
                        .setBackgroundResource(R.color.vb)
                }
            }
            return dialog
        }

        private fun onCreateDialog(dialog: EditProfileDialog) {
            // Type 0 wires the camera, album and cancel buttons, and type 2 builds the birth date
            // picker. Any other type sets no layout.
            when (dialog.type) {
                0 -> {
                    dialog.setContentView(R.layout.ez)
                    // This is 190 dp times ScaleUtil's scale, rounded to the nearest pixel. At
                    // density 3.0 and scale 1.0: 3.0 * 190 = 570, plus 0.5, truncated to 570.
                    dialog.viewHeight =
                        (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 190) + 0.5f).toInt()
                    if (!PatchProxy.proxy(
                            arrayOf(), dialog,
                            EditProfileDialog.changeQuickRedirect, false, 6961
                        ).isSupported
                    ) {
                        // The code decides what each button reports. a8i calls onTakePhoto, a_8
                        // calls onChoosePhoto, and a8c only dismisses the dialog.
                        dialog.findViewById<View>(R.id.a8i)
                            .setOnClickListener(
                                ClearClickListener(
                                    dialog
                                )
                            )
                        dialog.findViewById<View>(R.id.a_8)
                            .setOnClickListener(
                                CancelClickListener(
                                    dialog
                                )
                            )
                        dialog.findViewById<View>(R.id.a8c)
                            .setOnClickListener(
                                ConfirmClickListener(
                                    dialog
                                )
                            )
                    }
                }

                2 -> {
                    dialog.setContentView(R.layout.f0)
                    // Same rounding for 275 dp. At density 2.75 and scale 1.0: 756.25 + 0.5,
                    // truncated to 756.
                    dialog.viewHeight =
                        (ScaleUtil.getScale() * (AppConfigDelegate.context.getResources().getDisplayMetrics().density * 275) + 0.5f).toInt()
                    initDatePicker(dialog)
                }

                else -> {}
            }
        }

        /**
         * Sets y to the display height, the width to match parent and the height to wrap content,
         * then pushes the change through onWindowAttributesChanged. It does nothing while the
         * dialog has no window.
         */
        private fun setWindowAttributes(dialog: EditProfileDialog) {
            val window = dialog.window
            if (window != null) {
                val displayMetrics = DisplayMetrics()
                // Reads the activity's display, so the height is that display's pixel height, such
                // as 2340 on a 1080x2340 screen.
                dialog.activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                val height = displayMetrics.heightPixels
                val layoutParams = window.attributes
                layoutParams.x = 0
                layoutParams.y = height
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.onWindowAttributesChanged(layoutParams)
            }
        }

        private fun initDatePicker(dialog: EditProfileDialog) {
            if (!PatchProxy.proxy(
                    arrayOf(), dialog, EditProfileDialog.changeQuickRedirect,
                    false, 6959
                ).isSupported
            ) {
                dialog.findViewById<StringDatePicker>(R.id.it)
                    .setBackgroundColor(ContextCompat.getColor(dialog.context, R.color.bz))
                // The stored birthday is used only when args carries no date.
                val currentUseProfile = UserManagerDelegator.getUserInfo()
                // 2016-01-01 00:00 (UTC+8) when no birthday is known
                val defaultMillis =
                    currentUseProfile?.birthday ?: 1451577600000L
                // getLong returns defaultMillis when the key is absent, and a null args also falls
                // back to it.
                val specifiedDateMillis = dialog.args?.getLong(
                    "param_date_time_millis",
                    defaultMillis
                ) ?: defaultMillis
                // Only year and month are shown. The day picker is hidden, yet setDate below still
                // passes a day of month.
                dialog.findViewById<StringDatePicker>(R.id.it).getDayPicker().visibility =
                    View.GONE
                val yearPicker: YearPicker = dialog.findViewById<StringDatePicker>(R.id.it).yearPicker
                yearPicker.setDataFormat(
                    DatePickerDataFormat(
                        "\u5e74",
                        "\u51fa\u751f\u5e74\u4efd"
                    )
                )
                // Both the normal and the selected item paints are set to fake bold, here and for
                // the month picker.
                yearPicker.getTextPaint().isFakeBoldText = true
                yearPicker.selectedItemPaint.isFakeBoldText = true
                val monthPicker: MonthPicker =
                    dialog.findViewById<StringDatePicker>(R.id.it).getMonthPicker()
                monthPicker.setDataFormat(
                    DatePickerDataFormat(
                        "\u6708",
                        "\u51fa\u751f\u6708\u4efd"
                    )
                )
                monthPicker.getTextPaint().setFakeBoldText(true)
                monthPicker.getSelectedItemPaint().setFakeBoldText(true)
                // specifiedCalendar is reused. It first yields the lower bound, then setTime below
                // resets it to specifiedDate.
                val specifiedCalendar = Calendar.getInstance()
                val specifiedDate = Date(specifiedDateMillis)
                // set(year, month, day) keeps the current time of day, so the minimum is 1 January
                // 1999 at the present local clock time. Month 0 is January.
                specifiedCalendar.set(1999, 0, 1)
                val minDateTime = specifiedCalendar.timeInMillis
                // The first callback enables the confirm view a8k and the second disables it, so
                // confirm follows the picker's selection state.
                dialog.findViewById<StringDatePicker>(R.id.it).setOnDataSelectedCallback(
                    {
                        dialog.findViewById<TextView>(R.id.a8k).setEnabled(true)
                    },
                    {
                        dialog.findViewById<TextView>(R.id.a8k).setEnabled(false)
                    })
                dialog.findViewById<StringDatePicker>(R.id.it).setHeader(
                    "\u51fa\u751f\u5e74\u4efd",
                    "\u51fa\u751f\u6708\u4efd"
                )
                dialog.findViewById<StringDatePicker>(R.id.it)
                    .setMonthStartFromTop()
                // The picker takes both bounds as millisecond values written as strings.
                dialog.findViewById<StringDatePicker>(R.id.it)
                    .setMinDate(minDateTime.toString())
                val serverCurrentDateTime = ServerClock.getServerClockMills()
                // Falls back to device time when the server clock reads at or before the minimum,
                // such as a reading of 0. This keeps the maximum above the minimum.
                val currentDateTime =
                    if (serverCurrentDateTime <= minDateTime) System.currentTimeMillis() else serverCurrentDateTime
                dialog.findViewById<StringDatePicker>(R.id.it)
                    .setMaxDate(currentDateTime.toString())
                specifiedCalendar.setTime(specifiedDate)
                // Year and month are passed as the header strings rather than taken from
                // specifiedDate.
                dialog.findViewById<StringDatePicker>(R.id.it).setDate(
                    "\u51fa\u751f\u5e74\u4efd", "\u51fa\u751f\u6708\u4efd", specifiedCalendar.get(Calendar.DAY_OF_MONTH)
                        .toString()
                )
                // In this layout a8c cancels without reporting anything, while a8k reports the
                // date.
                dialog.findViewById<TextView>(R.id.a8c).setOnClickListener(
                    DatePickerCancelListener(
                        dialog
                    )
                )
                dialog.findViewById<TextView>(R.id.a8k).setOnClickListener(
                    DatePickerConfirmListener(
                        dialog
                    )
                )
            }
        }

        /**
         * The single path every button and l0 use to close the dialog. The dialog is not dismissed
         * here but when the exit animation ends.
         */
        private fun dismissWithAnimation(dialog: EditProfileDialog?) {
            if (!PatchProxy.proxy(
                    arrayOf(dialog),
                    null,
                    changeQuickRedirect,
                    true,
                    6954
                ).isSupported
            ) {
                startExitAnimation(dialog)
            }
        }

        private fun startExitAnimation(dialog: EditProfileDialog?) {
            if (!PatchProxy.proxy(arrayOf(), dialog, changeQuickRedirect, false, 6962).isSupported) {
                // This is the reverse of startEnterAnimation. l0 fades from 1 to 0 while g5 slides
                // down by viewHeight, with the same interpolator and 490 ms.
                val dialogBg = ObjectAnimator.ofFloat(
                    dialog!!.findViewById<FrameLayout>(R.id.l0),
                    View.ALPHA,
                    1.0f,
                    0.0f
                )
                val dialogContent = ObjectAnimator.ofFloat(
                    dialog.findViewById<ConstraintLayout>(R.id.g5),
                    View.TRANSLATION_Y,
                    0.0f,
                    dialog.viewHeight.toFloat()
                )
                val animatorSet = AnimatorSet()
                animatorSet.setInterpolator(SpringInterpolator(2.83f))
                animatorSet.setDuration(490)
                animatorSet.play(dialogBg).with(dialogContent)
                // The listener receives the finished animation and dismisses the dialog.
                animatorSet.addListener(DismissAnimatorListener(dialog, dialogBg, dialogContent))
                animatorSet.start()
            }
        }
    }

    /**
     * Closes the dialog without calling the listener.
     */
    private class ConfirmClickListener(private val dialog: EditProfileDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    ConfirmClickListener.changeQuickRedirect,
                    false,
                    6948
                ).isSupported
            ) {
                EditProfileDialog.dismissWithAnimation(dialog)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Calls onChoosePhoto before the exit animation starts, so the listener acts while the dialog
     * is still showing.
     */
    private class CancelClickListener(private val dialog: EditProfileDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    CancelClickListener.changeQuickRedirect,
                    false,
                    6947
                ).isSupported
            ) {
                if (dialog.listener != null) {
                    dialog.listener.onChoosePhoto()
                }
                EditProfileDialog.dismissWithAnimation(dialog)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Calls onTakePhoto, then starts the same exit animation.
     */
    private class ClearClickListener(private val dialog: EditProfileDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    ClearClickListener.changeQuickRedirect,
                    false,
                    6946
                ).isSupported
            ) {
                if (dialog.listener != null) {
                    dialog.listener.onTakePhoto()
                }
                EditProfileDialog.dismissWithAnimation(dialog)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class BackgroundClickListener(private val dialog: EditProfileDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    BackgroundClickListener.changeQuickRedirect, false, 6945
                ).isSupported
            ) {
                EditProfileDialog.dismissWithAnimation(dialog)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Runs when the dialog is first created on show, after create() has set the layout and
     * viewHeight that startEnterAnimation needs.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                6955
            ).isSupported
        ) {
            super.onCreate(savedInstanceState)
            val window = window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    // One shared listener object serves every dialog and keeps its per-view state
                    // in the view's tag.
                    decorView.setOnApplyWindowInsetsListener(EditProfileDialog.NavigationBarPaddingListener)
                }
            }
            startEnterAnimation()
        }
    }

    private fun startEnterAnimation() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6960).isSupported) {
            // l0 fades in while g5 rises from viewHeight to 0. Both animators run together for 490
            // ms, so content starts just below its resting place.
            val dialogBg =
                ObjectAnimator.ofFloat(
                    findViewById<FrameLayout>(R.id.l0),
                    View.ALPHA,
                    *floatArrayOf(0.0f, 1.0f)
                )
            val dialogContent = ObjectAnimator.ofFloat(
                findViewById<ConstraintLayout>(R.id.g5),
                View.TRANSLATION_Y, viewHeight.toFloat(), 0.0f
            )
            val animatorSet = AnimatorSet()
            animatorSet.setInterpolator(SpringInterpolator(2.83f))
            animatorSet.setDuration(490)
            animatorSet.play(dialogBg).with(dialogContent)
            animatorSet.start()
        }
    }

    private class DatePickerCancelListener(private val dialog: EditProfileDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    DatePickerCancelListener.changeQuickRedirect,
                    false,
                    6951
                ).isSupported
            ) {
                EditProfileDialog.dismissWithAnimation(dialog)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class DatePickerConfirmListener(private val dialog: EditProfileDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            if (!PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    DatePickerConfirmListener.changeQuickRedirect,
                    false,
                    6952
                ).isSupported
            ) {
                if (dialog.listener != null) {
                    // getDate is read at click time, so the listener gets whatever the picker
                    // shows when confirm is tapped.
                    dialog.listener.onDateConfirm(dialog.findViewById<StringDatePicker>(R.id.it).getDate())
                }
                EditProfileDialog.dismissWithAnimation(dialog)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Adds the navigation-bar height to the decor view's bottom padding, but only when the bottom
     * system inset equals that height.
     */
    private object NavigationBarPaddingListener : View.OnApplyWindowInsetsListener {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onApplyWindowInsets(v: View, insets: WindowInsets?): WindowInsets? {
            val result = PatchProxy.proxy(
                arrayOf(v, insets),
                this,
                changeQuickRedirect,
                false,
                6953
            )
            if (result.isSupported) {
                return result.result as WindowInsets
            }
            insets?.let {
                val navigationHeight = ViewUtils.getNavigationBarHeight()
                val systemWindowInsetBottom =
                    it.getSystemWindowInsetBottom()
                // Insets of any other size leave the padding as it already is.
                if (systemWindowInsetBottom == navigationHeight) {
                    // The first call stores the view's original padding in its tag, and later
                    // calls reuse it. With padding 16 and an inset of 48, every pass gives 64
                    // instead of growing to 112, 160 and so on.
                    val basePaddingBottom = (v.tag as? Int) ?: v.getPaddingBottom().also { v.tag = it }
                    v.setPaddingBottom(basePaddingBottom + systemWindowInsetBottom)
                    v.requestLayout()
                }
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }

    /**
     * Type 0 is the avatar's source: the camera (a8i) or the album (a_8); type 2 hands on the
     * chosen birth date. A caller that uses one type leaves the other's methods as they are.
     */
    interface EditProfileDialogListener {
        /**
         * Called by ClearClickListener just before the exit animation starts.
         */
        fun onTakePhoto()

        /**
         * Called by CancelClickListener just before the exit animation starts.
         */
        fun onChoosePhoto()

        fun onNameChanged(nickname: String) {}

        /**
         * Receives StringDatePicker.getDate() from DatePickerConfirmListener, in whatever string
         * form the picker produces.
         */
        fun onDateConfirm(date: String) {}
    }

    private class DismissAnimatorListener(
        private val dialog: EditProfileDialog,
        private val alphaAnimator: ObjectAnimator,
        private val translationAnimator: ObjectAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            if (!PatchProxy.proxy(
                    arrayOf(animation),
                    this,
                    DismissAnimatorListener.changeQuickRedirect, false, 6943
                ).isSupported
            ) {
                // Making l0 non-clickable stops a second tap from starting another exit animation
                // while this one runs.
                dialog.findViewById<View>(R.id.l0)
                    .setClickable(false)
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!PatchProxy.proxy(
                    arrayOf(animation), this,
                    DismissAnimatorListener.changeQuickRedirect, false, 6944
                ).isSupported
            ) {
                // The dialog is closed only here, after both animators have finished.
                DialogSafetyGuard.safeDismiss(dialog)
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
