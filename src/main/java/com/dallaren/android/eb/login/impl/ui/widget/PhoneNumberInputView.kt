/*
 * Builds a phone-number entry screen as a status-bar-aware ConstraintLayout. The constructor
 * inflates the layout, adjusts margins by screen size and Android version, and wires click
 * handlers and a text watcher on the number field. The watcher regroups typed digits into 3-4-4
 * form and then calls afterInputNumberChanged, which sets the action button's enabled state, the
 * clear icon, the hint and the field's gravity. Hosts drive the rest through the render methods
 * and read the digits back with getInputText. The agreement state agreedUa is shared between the
 * agreement icon's handler and the action button's click check.
 */
package com.dallaren.android.eb.login.impl.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.minddance.android.common.extend.runSafely
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtils2
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.KeyboardUtil
import com.dallaren.android.eb.R
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.StatusBarUtils
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.getDimensionPixelSize
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import com.dallaren.android.ui.widget.ConstraintLayoutStatusBar

class PhoneNumberInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayoutStatusBar(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Digit count after separators are stripped. afterInputNumberChanged enables the button at
         * this length or more, while the action click requires exactly this length.
         */
        private const val VALID_PHONE_NUMBER_LENGTH = 11
        /**
         * The formatter keeps spaces at indices 3 and 8, giving the 3-4-4 grouping. It inserts a
         * space when the builder reaches length 4 or 9.
         */
        private const val PHONE_INDEX_3 = 3
        private const val PHONE_INDEX_4 = 4
        private const val PHONE_INDEX_8 = 8
        private const val PHONE_INDEX_9 = 9
    }

    /**
     * Created on first use in renderActionBtn(true) and repeats until renderActionBtn(false)
     * cancels it, so one animator is reused across loading cycles.
     */
    private val rotateAnimation by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.p8), View.ROTATION, 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    /**
     * Only the agreement icon toggles this, and it starts false. The action click therefore
     * refuses to forward until the icon has been tapped once.
     */
    private var agreedUa = false

    init {
        LayoutInflater.from(context).inflate(R.layout.dz, this, true)

        // On API 23 and above the top container is pushed down by the status bar height, so its
        // content is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<FrameLayout>(R.id.a7_).layoutParams.apply {
                if (this is ViewGroup.MarginLayoutParams) {
                    topMargin += StatusBarUtils.getStatusBarHeight(context)
                }
            }
        }

        if (ScreenUtils2.isSmallScreen()) {
            findViewById<TextView>(R.id.a_a).layoutParams.apply {
                if(this is ViewGroup.MarginLayoutParams){
                    // Converts 60 dp to pixels with the app scale and rounds half up. For example,
                    // density 3 and scale 1 give 180.5, which toInt truncates to 180.
                    topMargin = (AppConfigDelegate.getContext().getResources().getDisplayMetrics().density * 60 * ScaleUtil.getScale() + 0.5f).toInt()
                }
            }

            findViewById<ConstraintLayout>(R.id.e6).layoutParams.apply {
                if(this is ViewGroup.MarginLayoutParams){
                    topMargin = (AppConfigDelegate.getContext().getResources().getDisplayMetrics().density * 15 * ScaleUtil.getScale() + 0.5f).toInt()
                }
            }

            findViewById<RelativeLayout>(R.id.a14).layoutParams.apply {
                if(this is ViewGroup.MarginLayoutParams){
                    topMargin = (AppConfigDelegate.getContext().getResources().getDisplayMetrics().density * 15 * ScaleUtil.getScale() + 0.5f).toInt()
                }
            }
        } else {
            // Only a height ratio below 1 changes the title and button margins; otherwise the
            // layout's own margins stand.
            val deviceAndUIRate = ScreenUtils2.getScreenHeightRatio()
            LogDelegator.d("deviceAndUIRate", "deviceAndUIRate=$deviceAndUIRate")
            if (deviceAndUIRate < 1) {
                findViewById<TextView>(R.id.a_a).layoutParams.apply {
                    if(this is ViewGroup.MarginLayoutParams){
                        topMargin = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                            (AppConfigDelegate.getContext().getResources().getDisplayMetrics().density * 80 * ScaleUtil.getScale() + 0.5f).toInt()
                        }else{
                            (AppConfigDelegate.getContext().getResources().getDisplayMetrics().density * 60 * ScaleUtil.getScale() + 0.5f).toInt()
                        }
                    }
                }

                findViewById<ConstraintLayout>(R.id.e6).layoutParams.apply {
                    if(this is ViewGroup.MarginLayoutParams){
                        topMargin = (AppConfigDelegate.getContext().getResources().getDisplayMetrics().density * 20 * ScaleUtil.getScale() + 0.5f).toInt()
                    }
                }
            }
        }

        // The field starts empty, so the button starts disabled; afterInputNumberChanged
        // re-enables it once enough digits are entered.
        setBtnActionEnabled(false)
        clipChildren = false
        clipToPadding = false
        // A click on the whole view, outside children that handle their own clicks, hides the soft
        // keyboard.
        throttleClick {
            KeyboardUtil.hideKeyboard(context)
        }
        findViewById<ImageView>(R.id.qh).throttleClick {
            // Clearing goes through the watcher, so afterInputNumberChanged then hides the clear
            // icon and shows the hint again.
            findViewById<EditText>(R.id.a9f).setText("")
        }
        findViewById<View>(R.id.cy).throttleClick {
            val view = findViewById<EditText>(R.id.a9f)
            context?.let { context ->
                try {
                    // Asks the input method to show the keyboard for the number field; any
                    // exception is caught and the tap does nothing.
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                } catch (e: Exception) {
                }
            }
        }
        findViewById<ImageView>(R.id.o2)?.throttleClick {
            // Each tap flips the state and picks the matching drawable, so the icon always
            // reflects agreedUa.
            agreedUa = !agreedUa
            if (agreedUa) {
                findViewById<ImageView>(R.id.o2)?.let {
                    it.setImageDrawable(resources.getDrawable(R.drawable.vn))
                }
            } else {
                findViewById<ImageView>(R.id.o2)?.let {
                    it.setImageDrawable(resources.getDrawable(R.drawable.vo))
                }
            }
        }

        findViewById<EditText>(R.id.a9f).addTextChangedListener(object : TextWatcher {
            // Set while the watcher rewrites the text itself, so callbacks fired by that nested
            // setText return early instead of formatting again.
            private var formatting = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (formatting) return
                if (s.isNullOrEmpty()) return
                val sb = StringBuilder()
                // Keeps spaces only at indices 3 and 8, drops all others, and inserts a space
                // before the last char when the builder reaches length 4 or 9. Typing a fourth
                // digit after 138 turns 1381 into 138 1.
                s.forEachIndexed { index, c ->
                    if (index == PHONE_INDEX_3 || index == PHONE_INDEX_8 || c != ' ') {
                        sb.append(c)
                        if ((sb.length == PHONE_INDEX_4 || sb.length == PHONE_INDEX_9) && sb[sb.length - 1] != ' ') {
                            sb.insert(sb.length - 1, ' ')
                        }
                    }
                }
                // Rewrites only when the grouped text differs, which also ends the cycle once the
                // text is already grouped.
                if (!TextUtils.equals(sb.toString(), s.toString())) {
                    formatting = true
                    // The cursor goes just past the changed char; if a space now sits at start, it
                    // skips forward on insert or steps back on delete. For example, the fourth
                    // digit with start 3 and before 0 lands at 5, after 138 1.
                    var position = start + 1
                    if (start < sb.length && sb[start] == ' ') {
                        position = if (before == 0) position + 1 else position - 1
                    } else if (before == 1) {
                        position -= 1
                    }
                    findViewById<EditText>(R.id.a9f).setText(sb.toString())
                    runSafely {
                        findViewById<EditText>(R.id.a9f).setSelection(position)
                    }
                    formatting = false
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (formatting) return
                // Runs only for user edits, so the button and hint state follow the settled text.
                afterInputNumberChanged(s)
            }
        })
    }

    private fun setBtnActionEnabled(isEnabled: Boolean) {
        findViewById<ConstraintLayout>(R.id.e6).isEnabled = isEnabled
        findViewById<ImageView>(R.id.qg).isEnabled = isEnabled
        findViewById<ImageView>(R.id.p8).isEnabled = isEnabled
    }

    private fun afterInputNumberChanged(s: Editable?) {
        // stripSeparators drops the formatter's spaces, so 138 1234 5678 counts as 11 digits and
        // enables the button.
        val validNumber =
            !s.isNullOrEmpty() && PhoneNumberUtils.stripSeparators(s?.toString()).orEmpty().length >= VALID_PHONE_NUMBER_LENGTH
        setBtnActionEnabled(validNumber)
        // A non-empty field centres its text at full width and shows the clear icon. An empty
        // field shows the hint and shrinks to its content, aligned to the start.
        if (!TextUtils.isEmpty(s)) {
            findViewById<ImageView>(R.id.qh).visible()
            findViewById<TextView>(R.id.a90).gone()
            findViewById<EditText>(R.id.a9f).apply {
                gravity = Gravity.CENTER
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // requestLayout is needed because the width was changed in place on the existing
                // layout params.
                requestLayout()
            }
        } else {
            findViewById<ImageView>(R.id.qh).gone()
            findViewById<TextView>(R.id.a90).visible()
            findViewById<EditText>(R.id.a9f).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                requestLayout()
            }
        }
    }

    /**
     * Holds default dimension resource ids, which are resolved to pixels only inside
     * processSmallScreen.
     */
    data class HeightModel(
        val titleMarginTop: Int = R.dimen.ad9,
        val btnActionMarginTop: Int = R.dimen.ag,
        val rlNumberMarginTop: Int = R.dimen.wv
    )

    /**
     * Returns a new list on each call, holding the number field and the action container.
     */
    fun getInputView(): MutableList<View> {
        return mutableListOf(
            findViewById<EditText>(R.id.a9f),
            findViewById<ConstraintLayout>(R.id.e6)
        )
    }

    /**
     * Returns the digits without the formatter's spaces; null or empty text yields an empty
     * string.
     */
    fun getInputText(): String {
        val text = findViewById<EditText>(R.id.a9f).text
        return PhoneNumberUtils.stripSeparators(text?.toString()).orEmpty()
    }

    /**
     * The given listener is invoked from the close icon's handler; a null listener makes the tap
     * do nothing.
     */
    fun renderClose(clickListener: OnClickListener?) {
        findViewById<ImageView>(R.id.pj).throttleClick {
            clickListener?.onClick(it)
        }
    }

    fun setCloseVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.pj).visibility = visibility
    }

    fun renderTitle(@StringRes titleRes: Int) = renderTitle(context.resources.getString(titleRes))

    fun renderTitle(title: String?) {
        findViewById<TextView>(R.id.a_a).text = title
    }

    /**
     * Null or empty input is ignored. Otherwise setText runs the watcher, so the number is grouped
     * before focus is requested, and length + 2 allows for the two spaces: 11 digits become 13
     * chars.
     */
    fun renderPhone(phone: String?) {
        if (!TextUtils.isEmpty(phone)) {
            findViewById<EditText>(R.id.a9f).setText(phone)
            findViewById<EditText>(R.id.a9f).requestFocus()
            findViewById<EditText>(R.id.a9f).setSelection(phone!!.length + 2)
        }
    }

    fun renderTitleTips(@StringRes tipsRes: Int) = renderTitleTips(context.resources.getString(tipsRes))

    fun renderTitleTips(tips: String?) {
        findViewById<TextView>(R.id.a_c).text = tips
    }

    fun renderActionBtn(showLoading: Boolean) {
        // While loading, the container stops taking clicks and the spinner drawable rotates. The
        // else branch cancels the animation, resets rotation to 0 and restores the idle drawable.
        if (showLoading) {
            findViewById<ConstraintLayout>(R.id.e6).apply {
                isClickable = false
            }
            findViewById<ImageView>(R.id.p8).setImageResource(R.drawable.qv)
            rotateAnimation.start()
        } else {
            findViewById<ConstraintLayout>(R.id.e6).apply {
                isClickable = true
            }
            rotateAnimation.cancel()
            findViewById<ImageView>(R.id.p8).rotation = 0f
            findViewById<ImageView>(R.id.p8).setImageResource(R.drawable.qs)
        }
    }

    fun renderActionBtn(clickListener: OnClickListener?) {
        findViewById<ConstraintLayout>(R.id.e6).throttleClick {
            val inputPhone: String? = getInputText()
            // 11 位且以 1 开头视为有效手机号
            val validPhone = inputPhone != null && inputPhone.length == VALID_PHONE_NUMBER_LENGTH && inputPhone.startsWith("1")
            // Checks run in order, format first and then agreement. Each failure shows a toast and
            // returns without calling the listener.
            if(!validPhone) {
                ExToastUtil.showToast("手机号码格式错误，请重新输入")
                return@throttleClick
            }
            if (!agreedUa) {
                ExToastUtil.showToast("请先勾选同意下方协议")
                return@throttleClick
            }
            clickListener?.onClick(it)
        }
    }

    /**
     * 键盘显示或隐藏时调整底部文字的下边距，并同步输入区域的选中状态
     */
    fun renderSoftKeyboardVisibilityChanged(isShowKeyBoard: Boolean) {
        // Uses one bottom margin while the keyboard is shown and another while it is hidden, then
        // requestLayout applies the change.
        findViewById<TextView>(R.id.a83)?.let { view ->
            view.layoutParams.apply {
                if (this is ViewGroup.MarginLayoutParams) {
                    bottomMargin = if (isShowKeyBoard) {
                        R.dimen.ab.getDimensionPixelSize(view.context)
                    } else {
                        R.dimen.b.getDimensionPixelSize(view.context)
                    }
                }
            }
            view.requestLayout()
        }
        // The selected state of the field and of the container mirrors keyboard visibility.
        findViewById<EditText>(R.id.a9f).isSelected = isShowKeyBoard
        findViewById<View>(R.id.cy).isSelected = isShowKeyBoard
    }

    fun requestInputFocus() {
        findViewById<EditText>(R.id.a9f).requestFocus()
    }

    /**
     * Resolves each HeightModel resource to pixels and applies it as a top margin. The action
     * container's margin is further reduced by another dimension.
     */
    private fun processSmallScreen(heightModel: HeightModel = HeightModel()) {
        findViewById<TextView>(R.id.a_a).layoutParams.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = heightModel.titleMarginTop.getDimensionPixelSize(context)
            }
        }
        findViewById<ConstraintLayout>(R.id.e6).layoutParams.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = heightModel.btnActionMarginTop.getDimensionPixelSize(context) - R.dimen.ahg.getDimensionPixelSize(context)
            }
        }
        findViewById<RelativeLayout>(R.id.a14).layoutParams.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = heightModel.rlNumberMarginTop.getDimensionPixelSize(context)
            }
        }
    }
}
