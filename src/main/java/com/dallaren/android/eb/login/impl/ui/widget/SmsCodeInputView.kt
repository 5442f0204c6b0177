/*
 * Shows the SMS verification-code screen: a row of single-character boxes, a submit button with a
 * spinning loading icon, a close icon, a title with a masked phone number and a resend countdown.
 * The constructor inflates the layout, shifts top margins by screen size, API level and status bar
 * height, then builds one InputHolder per child of the box row. Text watchers and key listeners
 * drive focus. Filling a box moves focus forward, and pressing delete on an empty box moves it
 * back. Filling past the last box enables the button and clicks it in code. getSmsCode joins the
 * boxes in row order.
 */
package com.dallaren.android.eb.login.impl.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtils2
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.account.hotfix.DataMasker
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.StatusBarUtils
import com.dallaren.android.ui.extension.isNotEmpty
import com.dallaren.android.ui.extension.throttleClick

class SmsCodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Ordered like the children of the s5 row; the index captured by each watcher and key listener
     * refers to this list.
     */
    val inputViews: MutableList<InputHolder> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.e0, this, true)

        if (ScreenUtils2.isSmallScreen()) {
            findViewById<TextView>(R.id.a_a).let {
                (it.layoutParams as? MarginLayoutParams)?.let {
                    // Converts 60dp times the UI scale to pixels and rounds; for example, density
                    // 3 and scale 1 give 3*60+0.5 = 180.5, which becomes 180px.
                    it.topMargin = (AppConfigDelegate.getContext().resources.displayMetrics.density * 60 * ScaleUtil.getScale() + 0.5f).toInt()
                }
            }
            findViewById<LinearLayout>(R.id.s5).let {
                (it.layoutParams as? MarginLayoutParams)?.let {
                    it.topMargin = (AppConfigDelegate.getContext().resources.displayMetrics.density * 15 * ScaleUtil.getScale() + 0.5f).toInt()
                }
            }
        } else {
            val deviceAndUIRate = ScreenUtils2.getScreenHeightRatio()
            LogDelegator.d("deviceAndUIRate","deviceAndUIRate=$deviceAndUIRate")
            // A ratio below 1 moves the title lower: 80dp on API 23 and above, 60dp below it.
            if (deviceAndUIRate < 1) {
                findViewById<TextView>(R.id.a_a).let {
                    (it.layoutParams as? MarginLayoutParams)?.let {
                        it.topMargin = (AppConfigDelegate.getContext().resources.displayMetrics.density * (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 80 else 60) * ScaleUtil.getScale() + 0.5f).toInt()
                    }
                }
            }
        }
        // Adds the status bar height on top of the layout's own margin; init runs once per view,
        // so the height is added once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<FrameLayout>(R.id.gm).let {
                (it.layoutParams as? MarginLayoutParams)?.let {
                    it.topMargin = it.topMargin + StatusBarUtils.getStatusBarHeight(context)
                }
            }
        }

        // The button stays disabled until every box is filled.
        setBtnActionEnabled(false)
        clipChildren = false
        clipToPadding = false

        repeat(findViewById<LinearLayout>(R.id.s5).childCount) { i ->
            val childAt = findViewById<LinearLayout>(R.id.s5).getChildAt(i)
            val holder = InputHolder(
                    editText = childAt.findViewById(R.id.ja),
                    rectBackground = childAt.findViewById(R.id.a08)
                    )
            // Only the first box accepts up to four characters, so a paste can land there and be
            // spread out by InputTextWatcher.
            if (i == 0) {
                holder.editText.filters = arrayOf(InputFilter.LengthFilter(4))
            }
            inputViews.add(holder)
        }
        initInputViews()
        // Watchers are attached before box 0 is activated, so later text changes reach them.
        activeInputEdit(0)
    }

    private fun initInputViews() {
        inputViews.forEachIndexed { index, holder ->
            val textWatcher = InputTextWatcher(index)
            holder.editText.addTextChangedListener(textWatcher)
            holder.editText.setOnKeyListener(InputKeyListener(holder.editText, index))
        }
    }

    /**
     * Created on first use; it spins the p8 icon through 360 degrees with no end until cancelled.
     */
    private val rotateAnimation: Lazy<ObjectAnimator> = lazy {
        ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.p8), View.ROTATION, 0f, 360f
        ).apply {
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * Loading makes e6 unclickable and spins a different icon. Stopping resets the rotation to 0
     * so the original icon is not left tilted.
     */
    fun renderActionBtn(showLoading: Boolean) {
        if(showLoading) {
            findViewById<ConstraintLayout>(R.id.e6).isClickable = false
            findViewById<ImageView>(R.id.p8).setImageResource(R.drawable.qv)
            rotateAnimation.value.start()
        } else {
            findViewById<ConstraintLayout>(R.id.e6).isClickable = true
            rotateAnimation.value.cancel()
            findViewById<ImageView>(R.id.p8).rotation = 0f
            findViewById<ImageView>(R.id.p8).setImageResource(R.drawable.qs)
        }
    }

    fun renderSoftKeyboardVisibilityChanged(visible: Boolean) {
    }

    /**
     * A negative index comes from delete on the first box and does nothing. An index past the last
     * box means all are filled. Otherwise only the target box can take focus, and it is emptied
     * when clear is true.
     */
    private fun activeInputEdit(itemIndex: Int, clear: Boolean = false) {
        if (itemIndex < 0) {
            // 第一个就删除
        } else if (itemIndex >= inputViews.size) {
            // 完成所有输入
            onCompleteInput()
        } else {
            setBtnActionEnabled(false)
            inputViews.forEachIndexed { index, holder ->
                val editText = holder.editText
                if (itemIndex == index) {
                    if (clear) {
                        editText.setText("")
                    }
                    setEtSelected(editText, holder, true)
                } else {
                    setEtSelected(editText, holder, false)
                }
            }
        }

    }

    /**
     * Boxes that are not selected cannot take focus, so the user cannot tap ahead. The background
     * stays highlighted while a box holds text or is active.
     */
    private fun setEtSelected(text: EditText, holder: InputHolder, selected: Boolean) {
        text.isFocusable = selected
        text.isFocusableInTouchMode = selected
        if (selected) {
            text.requestFocus()
        }
        holder.rectBackground.isSelected = text.isNotEmpty() || selected
    }

    private fun setBtnActionEnabled(isEnabled: Boolean) {
        findViewById<ConstraintLayout>(R.id.e6).isEnabled = isEnabled
        findViewById<ImageView>(R.id.qg).isEnabled = isEnabled
        findViewById<ImageView>(R.id.p8).isEnabled = isEnabled
    }

    /**
     * Submits without a tap once the last box is filled, after enabling the button.
     */
    private fun onCompleteInput() {
        setBtnActionEnabled(true)
        findViewById<ConstraintLayout>(R.id.e6).performClick()
    }

    /**
     * Emptying each box fires its watcher, which disables the button; focus then returns to box 0.
     */
    fun clear() {
        inputViews.forEach { holder ->
            holder.editText.setText("")
        }
        activeInputEdit(0)
    }

    /**
     * Empty boxes add nothing, so partial input yields a shorter string.
     */
    fun getSmsCode(): String {
        val code = StringBuilder()
        inputViews.forEach {
             code.append(it.editText.text)
        }
        return code.toString()
    }

    fun renderClose(iconRes: Int, clickListener: OnClickListener?) {
        findViewById<ImageView>(R.id.pj).setImageResource(iconRes)
        findViewById<ImageView>(R.id.pj).throttleClick {
            clickListener?.onClick(it)
        }
    }

    fun renderTitleTips(phoneNumber: String) {
        val sb = SpannableStringBuilder()
                .append(context.getString(R.string.im))
                .append(" ")
        val startIndex = sb.length
        sb.append(DataMasker.maskMiddle(phoneNumber))
        val endIndex = sb.length
        // The span is set only when the masked number adds at least one character.
        if(endIndex>startIndex) {
            sb.setSpan(TextAppearanceSpan(context, R.style.kv), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.a_c).text = sb
    }

    fun renderReAcquireText(textTips: String, clickListener: OnClickListener? = null) {
        findViewById<TextView>(R.id.a9m).text = textTips
        // A null listener disables the text, so the countdown cannot be clicked.
        if (clickListener == null) {
            findViewById<TextView>(R.id.a9m).isEnabled = false
        } else {
            findViewById<TextView>(R.id.a9m).isEnabled = true
            findViewById<TextView>(R.id.a9m).throttleClick { clickListener.onClick(it) }
        }
    }

    fun renderActionBtn(clickListener: OnClickListener?) {
        findViewById<ConstraintLayout>(R.id.e6).throttleClick { clickListener?.onClick(it) }
    }

    fun updateReAcquireText(seconds: Int, activity: Activity?, onReAcquire: () -> Unit) {
        // Returns without touching views once the activity is gone or closing.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // At zero the resend text becomes clickable. A click stops the loading icon, empties the
        // boxes and then runs onReAcquire. Other values show the formatted seconds with the text
        // disabled.
        if (seconds == 0) {
            renderReAcquireText(
                    context.resources.getString(R.string.ox),
                    object : OnClickListener {
                        override fun onClick(v: View?) {
                            renderActionBtn(false)
                            clear()
                            onReAcquire()
                        }
                    }
            )
        } else {
            renderReAcquireText(
                    context.resources.getString(R.string.oy, seconds)
            )

        }
    }

    private inner class InputTextWatcher(private val index: Int) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //to do nothing
        }

        /**
         * Setting each box's text fires that box's own watcher with a single character, which
         * advances focus. For example, pasting "1234" puts "4" into box 3, whose watcher calls
         * activeInputEdit(4) and so completes input.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Pasted text is spread over the input boxes starting from the first one
            if (s.length > 1) {
                s.forEachIndexed { pos, c ->
                    val editText = inputViews[pos].editText
                    editText.setText(c.toString(), TextView.BufferType.NORMAL)
                    editText.setSelection(c.toString().length)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            when {
                // One character moves to the next box, and an empty box disables the button.
                // Longer text is spread out in onTextChanged instead.
                s?.length == 1 -> activeInputEdit(index + 1)
                s.isNullOrEmpty() -> setBtnActionEnabled(false)
            }
        }
    }

    private inner class InputKeyListener(private val editText: EditText, val index: Int) : OnKeyListener {
        /**
         * The emptiness is recorded at key down because by key up the delete has already removed
         * the character. Deleting a box's last character therefore stays put, and only a delete on
         * an already-empty box moves back and clears the previous box.
         */
        private var wasEmptyOnDown = false
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                when (event!!.action) {
                    KeyEvent.ACTION_DOWN -> wasEmptyOnDown = TextUtils.isEmpty(editText.text)
                    KeyEvent.ACTION_UP -> if (wasEmptyOnDown) {
                        activeInputEdit(index - 1, true)
                    }
                    else -> {
                    }
                }
            }
            // Returning false lets the EditText still handle the key itself.
            return false
        }

    }

    /**
     * Left, top and right insets are zeroed, so only the bottom inset is passed on; the top is
     * handled by the status-bar margin added to gm in init.
     */
    override fun fitSystemWindows(insets: Rect): Boolean {
        insets.left = 0
        insets.top = 0
        insets.right = 0
        return super.fitSystemWindows(insets)
    }

    /**
     * Focuses the first box and toggles the soft keyboard; any exception from the input method
     * call is ignored.
     */
    fun requestInputFocus(){
        inputViews[0].editText.requestFocus()
        try {
            context?.apply {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e : java.lang.Exception){

        }

    }

    /**
     * Pairs a box with the background view whose selected state shows the highlight.
     */
    class InputHolder(val editText: EditText, val rectBackground: View)
}
