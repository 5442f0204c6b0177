/*
 * Keeps a two-way gender choice in sync across two containers (t6, ta) and two labels (a8y, a8z).
 * Selecting one side marks its container and label selected, bolds that label and clears the other
 * side. A click on a container does this and then reports the chosen Sex through onSelectCallback.
 * setGender applies the same state from code without firing the callback. getGender reads the
 * choice back from the labels' selected flags, so the child views hold all the state.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.model.Sex
import com.dallaren.android.ui.extension.throttleClick

class ProfileGenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked after a click on either container has updated the views; while it is null, clicks
     * only change the display.
     */
    var onSelectCallback: ((Sex) -> Unit)? = null

    override fun onFinishInflate() {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and
        // skips its body, including super.onFinishInflate(); every method here has the same early
        // return.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7614).isSupported) return
        super.onFinishInflate()
        findViewById<LinearLayout>(R.id.t6).throttleClick {
            selectView(findViewById(R.id.a8y), true)
            selectView(findViewById(R.id.a8z), false)
            findViewById<LinearLayout>(R.id.t6).isSelected = true
            findViewById<LinearLayout>(R.id.ta).isSelected = false
            onSelectCallback?.invoke(Sex.Male)
        }

        findViewById<LinearLayout>(R.id.ta).throttleClick {
            selectView(findViewById(R.id.a8z), true)
            selectView(findViewById(R.id.a8y), false)
            findViewById<LinearLayout>(R.id.t6).isSelected = false
            findViewById<LinearLayout>(R.id.ta).isSelected = true
            onSelectCallback?.invoke(Sex.Femal)
        }
    }

    /**
     * Clears both sides first, then selects one only if gender equals Sex.Femal.value or
     * Sex.Male.value; any other int leaves both sides unselected.
     */
    fun setGender(gender: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(gender), this, changeQuickRedirect, false, 7612).isSupported) return
        selectView(findViewById(R.id.a8y), false)
        selectView(findViewById(R.id.a8z), false)
        findViewById<LinearLayout>(R.id.t6).isSelected = false
        findViewById<LinearLayout>(R.id.ta).isSelected = false
        if (gender == Sex.Femal.value) {
            selectView(findViewById(R.id.a8z), true)
            findViewById<LinearLayout>(R.id.ta).isSelected = true
        } else if (gender == Sex.Male.value) {
            selectView(findViewById(R.id.a8y), true)
            findViewById<LinearLayout>(R.id.t6).isSelected = true
        }
    }

    fun setGender(gender: Sex) {
        if (PatchProxy.proxy(arrayOf<Any?>(gender), this, changeQuickRedirect, false, 7615).isSupported) return
        setGender(gender.value)
    }

    /**
     * a8y is checked before a8z, so Male wins if both are selected; with neither selected the
     * result stays Sex.Unknown.
     */
    fun getGender(): Sex {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7611)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Sex
        var sex = Sex.Unknown
        if (findViewById<TextView>(R.id.a8y).isSelected) {
            sex = Sex.Male
        } else if (findViewById<TextView>(R.id.a8z).isSelected) {
            sex = Sex.Femal
        }
        return sex
    }

    private fun selectView(view: TextView, select: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(view, select), this, changeQuickRedirect, false, 7616)
                .isSupported
        ) return
        if (select) {
            view.isSelected = true

            // 使用defaultFromStyle获取粗体字体
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            view.isSelected = false
            view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
