/*
 * Builds a dialog, on top of DialogBuilder, with an optional title, message, up to two buttons, an
 * optional image and a close icon. Callers set state through chained setters that return the
 * builder. The base then calls createLayoutParams to place the root inside a ConstraintLayout and
 * onCreateContentView to inflate and bind the layout from that state. Each button's text, listener
 * and resource pair are packed into a DialogButton, which bindButton applies. Nullable style
 * fields leave the layout's own values untouched while null.
 */
package com.selrirex.android.standard.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.common.utility.m
import com.bytedance.minddance.android.common.ui2.ExViewUtil
import com.bytedance.minddance.android.common.ui2.gone
import com.bytedance.minddance.android.common.ui2.visible
import com.selrirex.android.common.ui.util.ScreenUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.resource.ActivityResolver
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.DialogBuilder
import com.dallaren.android.ui.widget.dialog.DialogButton
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener

class TextDialog(context: Context) : DialogBuilder(context) {

    companion object TextDialogCompanion {
        /**
         * Maps a button type code to a drawable resource: codes 1 to 4 pick their own drawable,
         * and any other value, including the default 0, gets the fallback.
         */
        private fun getButtonIcon(buttonType: Int): Int {
            return when (buttonType) {
                1 -> R.drawable.hn
                2 -> R.drawable.hi
                3 -> R.drawable.hm
                4 -> R.drawable.ht

                else -> R.drawable.hk
            }
        }

        /**
         * Uses the same type codes as getButtonIcon but returns colour resources, so each setter
         * takes a button's colour and drawable from one code.
         */
        private fun getButtonColor(buttonType: Int): Int {
            return when (buttonType) {
                1 -> R.color.p0
                2 -> R.color.ox
                3 -> R.color.oz
                4 -> R.color.p1

                else -> R.color.oy
            }
        }
    }

    var titleTypeface: Typeface? = null
    var contentTypeface: Typeface? = null

    /**
     * An empty title or message hides its TextView in onCreateContentView instead of showing blank
     * text.
     */
    var mTitle: CharSequence = ""
    var message: CharSequence = ""
    /**
     * A null button makes bindButton hide it; the matching style fields below are applied after
     * bindButton, so they override what it sets.
     */
    private var firstButton: DialogButton? = null
    private var contentColor: Int? = null
    private var contentAlpha: Float? = null
    /**
     * Null content styles keep the layout's colour, alpha and spacing.
     */
    private var contentLineMultiplier: Float? = null
    private var contentLineExtra: Float? = null
    private var firstButtonTextColor: Int? = null
    private var firstButtonTypeface: Typeface? = null
    private var firstButtonBackground: Drawable? = null
    private var firstButtonAlpha: Float? = null
    private var secondButton: DialogButton? = null
    private var secondButtonTextColor: Int? = null
    private var secondButtonTypeface: Typeface? = null
    private var secondButtonBackground: Drawable? = null
    private var secondButtonAlpha: Float? = null
    private var hasImage = false
    private var placeholderImageRes = 0
    private var scrollable = false
    /**
     * Setting this shows the close icon when the content is inflated; the tap handler reads the
     * property again at click time, so a later reassignment takes effect and null then does
     * nothing.
     */
    var closeClickListener: ((dialog: CommonDialog) -> Unit)? = null
    /**
     * Wrapped in Function1ClickListener and set on the inflated root, so taps that no child
     * consumes reach it.
     */
    private var rootClickListener: ((view: View) -> Unit)? = null
    private var imageBitmap: Bitmap? = null
    private var imageUrl: String? = null

    /**
     * Resolves the string at once, so context must be non-null when this is called or the !!
     * throws.
     */
    fun setTitleRes(resId: Int) =
        apply { mTitle = context!!.resources.getString(resId) }

    fun setMessageRes(resId: Int) =
        apply { message = context!!.resources.getString(resId) }

    /**
     * The default type 0 falls to the fallback colour and drawable; the second button's setters
     * default to type 3 instead.
     */
    fun setFirstButton(text: CharSequence, listener: OnButtonClickListener? = null, color: Int = 0) =
        apply {
            firstButton = DialogButton(text, listener, getButtonColor(color), getButtonIcon(color))
        }

    fun setFirstButton(textRes: Int, listener: OnButtonClickListener? = null, color: Int = 0) =
        apply {
            firstButton =
                DialogButton(context!!.resources.getString(textRes), listener, getButtonColor(color), getButtonIcon(color))
    }

    fun setSecondButton(text: CharSequence, listener: OnButtonClickListener? = null, color: Int = 3) =
        apply {
            secondButton = DialogButton(text, listener, getButtonColor(color), getButtonIcon(color))
    }

    fun setSecondButton(textRes: Int, listener: OnButtonClickListener? = null, color: Int = 3) =
        apply {
            secondButton = DialogButton(context!!.resources.getString(textRes), listener, getButtonColor(color), getButtonIcon(color))
        }

    /**
     * Copies the root's own layout params, or wrap-content if it has none, into ConstraintLayout
     * params. With showBottom the root is pinned only to the parent's bottom. Otherwise it is
     * pinned top and bottom, which centres it, and topMargin used as the bottom margin shifts it
     * upward.
     */
    override fun createLayoutParams(dialog: CommonDialog, root: View) =
        (root.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).let {
            val systemBarHeight = m.getStatusBarHeight(context)
            // the status bar only needs to be added when the activity is not fullscreen
            val insets = ActivityResolver.getActivity(context!!)?.let {
                ((it.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) || ((it.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN)
            } ?: false

            val screenHeight = ExViewUtil.getWindowHeight()
            // insets is true when the resolved activity's decor view carries either fullscreen
            // flag, and false when no activity resolves. Example: window height 2000 and
            // systemBarHeight 60 give 160 without fullscreen and 100 with it.
            val topMargin = if (insets) screenHeight / 20 else ((screenHeight / 20) + systemBarHeight)

            ConstraintLayout.LayoutParams(it).also { params ->
                params.apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    if (showBottom) {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomMargin = topMargin
                    }
                }
            }
        }

    /**
     * Binds every part from the builder's fields as they are at inflation time, so setters called
     * afterwards do not change an already created view.
     */
    override fun onCreateContentView(context: Context, dialog: CommonDialog, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.g1, parent, false).apply {
            rootClickListener?.let {
                setOnClickListener(Function1ClickListener(it))
            }

            findViewById<TextView>(R.id.a6u).let {
                if (!TextUtils.isEmpty(mTitle)) {
                    it.text = mTitle
                    it.visibility = View.VISIBLE
                    titleTypeface?.let { typeface ->
                        it.typeface = typeface
                    }
                } else {
                    it.visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.uq).let {
                if (!TextUtils.isEmpty(message)) {
                    // The title text size changes only when a message is shown: 27 sp on tablets
                    // and 18 sp otherwise.
                    if (ScreenUtil.isPadDevice(context)) {
                        (findViewById(R.id.a6u) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 27.0f)
                    } else {
                        (findViewById(R.id.a6u) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)
                    }

                    it.visibility = View.VISIBLE
                    it.text = message
                    contentColor?.let { color ->
                        it.setTextColor(color)
                    }
                    contentAlpha?.let { alpha ->
                        it.alpha = alpha
                    }
                    // Line spacing changes only when both the extra and the multiplier are set;
                    // either one alone is ignored.
                    contentLineMultiplier?.let { multiplier ->
                        contentLineExtra?.let { extra ->
                            it.setLineSpacing(extra, multiplier)
                        }
                    }
                    contentTypeface?.let { typeface ->
                        it.typeface = typeface
                    }
                    // Scrolling needs a movement method on the TextView; start gravity aligns long
                    // scrolling text to the start edge.
                    if (scrollable) {
                        it.movementMethod = ScrollingMovementMethod.getInstance()
                        it.gravity = Gravity.START
                    }
                } else {
                    it.visibility = View.GONE
                }
            }

            // bindButton runs first, so these overrides win: a set background replaces the
            // resource background, and an unset alpha keeps the view's current value.
            findViewById<TextView>(R.id.y4).let {
                bindButton(dialog, it, firstButton, 0)
                it.alpha = firstButtonAlpha ?: it.alpha
                firstButtonTextColor?.let { color -> it.setTextColor(color) }
                firstButtonTypeface?.let { typeface -> it.typeface = typeface }
                firstButtonBackground?.let { background -> it.background = background }
            }

            findViewById<TextView>(R.id.wa).let {
                // Index 1 identifies the second button to its click listener, as 0 does the first.
                bindButton(dialog, it, secondButton, 1)
                it.alpha = secondButtonAlpha ?: it.alpha
                secondButtonTextColor?.let { color -> it.setTextColor(color) }
                secondButtonTypeface?.let { typeface -> it.typeface = typeface }
                secondButtonBackground?.let { background -> it.background = background }
            }

            val container = findViewById<ViewGroup>(R.id.ic)
            val imageView = findViewById<ImageView>(R.id.uo)
            val iconHintTitle = findViewById<FrameLayout>(R.id.a0p)
            // With an image, the container switches background and the image frame is shown. A
            // bitmap wins over the URL, and the placeholder resource is used only when both are
            // missing; the elvis branch runs only for a null bitmap, because the let block returns
            // Unit.
            if (hasImage) {
                container.setBackgroundResource(R.drawable.bg)
                iconHintTitle.visibility = View.VISIBLE
                imageView.visibility = View.VISIBLE
                imageBitmap?.let {
                    imageView.setImageBitmap(it)
                } ?: if (!TextUtils.isEmpty(imageUrl)) {
                    imageView.loadImgFromNetV2(imageUrl)
                } else {
                    imageView.setImageResource(placeholderImageRes)
                }
            } else {
                container.setBackgroundResource(R.drawable.bd)
                imageView.visibility = View.GONE
                iconHintTitle.visibility = View.GONE
            }

            val close = findViewById<ImageView>(R.id.pj)
            if (closeClickListener != null) {
                close.visible()
                close.setOnClickListener { closeClickListener?.invoke(dialog) }
            } else {
                close.gone()
            }
        }

    /**
     * Hides the button when its info is null. Otherwise it shows the button with its text, applies
     * the background resource and text colour list when present, and hands clicks to
     * DialogButton.ButtonClickListener with the index. The colour list is loaded through
     * AppConfigDelegate's context, not the dialog's.
     */
    private fun bindButton(dialog: CommonDialog, button: TextView, btnContentInfo: DialogButton?, index: Int) {
        btnContentInfo?.run {
            button.visibility = View.VISIBLE
            button.text = text
            buttonColor?.let { btnBackground ->
                button.setBackgroundResource(btnBackground)
            }
            textColor?.let { btnColorInt ->
                button.setTextColor(AppConfigDelegate.context.resources.getColorStateList(btnColorInt))
            }
            button.setOnClickListener(DialogButton.ButtonClickListener(this, button, dialog, index))
        } ?: run { button.visibility = View.GONE }
    }
}
