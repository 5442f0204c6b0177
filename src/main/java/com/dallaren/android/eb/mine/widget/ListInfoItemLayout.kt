/*
 * A list row built by inflating a layout into a ConstraintLayout: a title plus, depending on
 * itemType, a label with an image, a switch, or a right-side text. XML attributes are read in init
 * through the property setters, then initLayout applies the visibility rules and installs the
 * switch and click listeners. Each setter writes its view only when the value changes, and every
 * view lookup goes through findViewById, so the layout must be inflated before any setter runs.
 * Every method and setter first checks PatchProxy and returns early when its result isSupported.
 */
package com.dallaren.android.eb.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.kyleduo.switchbutton.SwitchButton
import com.dallaren.android.eb.R

class ListInfoItemLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * One of the TYPE_ constants; a change reruns refreshVisibility, which picks the views shown,
     * and setting the current value does nothing.
     */
    var itemType: Int = 0
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7913).isSupported) {
                return
            }
            if (field != value) {
                field = value
                refreshVisibility()
            }
        }
    var redPointVisible: Boolean = false
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7908).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<View>(R.id.ac9).visibility = if (value) View.VISIBLE else View.GONE
            }
        }
    var title: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7907).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.a94).text = value
            }
        }
    var label: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7917).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.a93).text = value
            }
        }
    /**
     * The text is updated whatever the itemType, but it is only visible for TYPE_TEXT_RIGHT.
     */
    var textRight: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7906).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.a92).text = value
            }
        }

    /**
     * Color resource for the right text, resolved through ContextCompat.getColor on each change;
     * refreshVisibility also reapplies it for TYPE_TEXT_RIGHT.
     */
    var textRightColorRes: Int = R.color.cx
        @ColorRes
        get() = field
        set(@ColorRes value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7910).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<TextView>(R.id.a92).setTextColor(ContextCompat.getColor(context, value))
            }
        }

    /**
     * Also read by refreshVisibility, which resets the divider from this value each time the type
     * changes.
     */
    var bottomDivider: Boolean = true
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7918).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<View>(R.id.abz).visibility = if (value) View.VISIBLE else View.GONE
            }
        }

    var checked: Boolean = false
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7916).isSupported) {
                return
            }
            // field is updated before the SwitchButton is touched, so if that fires the
            // checked-change listener again with the same value, the setter stops at this check.
            if (field != value) {
                field = value
                findViewById<SwitchButton>(R.id.a4u).isChecked = value
            }
        }

    /**
     * Drawable resources for the switch; initLayout applies both again, which covers the case
     * where the attribute equals the default and the setter skipped.
     */
    var switchThumb: Int = R.drawable.dk
        @DrawableRes
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7911).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<SwitchButton>(R.id.a4u).setThumbDrawableRes(value)
            }
        }

    var switchTrack: Int = R.drawable.dn
        @DrawableRes
        get() = field
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 7904).isSupported) {
                return
            }
            if (field != value) {
                field = value
                findViewById<SwitchButton>(R.id.a4u).setBackDrawableRes(value)
            }
        }

    /**
     * Returns proxy.result when the guard reports isSupported, otherwise the switch view from the
     * layout.
     */
    val switch: SwitchButton
        get() {
            val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7909)
            if (proxy.isSupported) {
                return proxy.result as SwitchButton
            }
            return findViewById<SwitchButton>(R.id.a4u)
        }

    var itemListener: ItemListener? = null

    init {
        // Must run before the setters below, since each of them looks up child views in this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.e2, this)
        // Values are read by position in this array: 0 divider, 1 type, 2 label, 3 thumb, 4 track,
        // 5 right text, 6 right color, 7 title. Reordering the array means changing the indices
        // below.
        val ta = context.theme.obtainStyledAttributes(
            attr, intArrayOf(
                R.attr.cs,
                R.attr.p8,
                R.attr.px,
                R.attr.a17,
                R.attr.a18,
                R.attr.a3o,
                R.attr.a3p,
                R.attr.a46
            ), 0, 0
        )
        try {
            // The defaults equal the fields' initial values, so an absent attribute leaves its
            // field unchanged and its setter does nothing. For example, itemType stays 0 and
            // refreshVisibility is not called here, which is why initLayout calls it.
            itemType = ta.getInt(1, TYPE_SUB_PAGE)
            title = ta.getString(7) ?: ""
            label = ta.getString(2) ?: ""
            textRight = ta.getString(5) ?: ""
            bottomDivider = ta.getBoolean(0, true)
            textRightColorRes = ta.getResourceId(6, R.color.cx)
            switchThumb = ta.getResourceId(3, R.drawable.dk)
            switchTrack = ta.getResourceId(4, R.drawable.dn)
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            ta.recycle()
        }
        initLayout()
    }

    /**
     * Applies the state read from attributes and installs listeners; called once from init.
     */
    private fun initLayout() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7915).isSupported) {
            return
        }
        refreshVisibility()

        findViewById<TextView>(R.id.a94).text = title
        findViewById<TextView>(R.id.a93).text = label
        findViewById<SwitchButton>(R.id.a4u).setThumbDrawableRes(switchThumb)
        findViewById<SwitchButton>(R.id.a4u).setBackDrawableRes(switchTrack)
        findViewById<SwitchButton>(R.id.a4u)
            .setOnCheckedChangeListener { button, isChecked ->
                if (PatchProxy.proxy(arrayOf<Any?>(button, isChecked), this, changeQuickRedirect, false, 7902).isSupported) {
                    return@setOnCheckedChangeListener
                }
                // Keeps checked in step with toggles made on the switch itself.
                checked = isChecked
                if (itemListener != null) {
                    id
                }
            }
        // Checked once at init: if itemType changes later, the row keeps or lacks this click
        // listener as decided here.
        if (itemType == TYPE_SUB_PAGE) {
            setOnClickListener {
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 7903).isSupported) {
                    return@setOnClickListener
                }
                if (itemListener != null) {
                    id
                }
            }
        }
    }

    /**
     * Hides every optional view first, then shows the ones for itemType; the title is never
     * hidden. An itemType matching no constant leaves only the title and divider. Example:
     * TYPE_SWITCH shows just the switch, with the label, right text and image gone.
     */
    private fun refreshVisibility() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 7912).isSupported) {
            return
        }
        findViewById<TextView>(R.id.a93).visibility = GONE
        findViewById<TextView>(R.id.a92).visibility = GONE
        findViewById<ImageView>(R.id.q8).visibility = GONE
        findViewById<SwitchButton>(R.id.a4u).visibility = GONE

        findViewById<View>(R.id.abz).visibility = if (bottomDivider) View.VISIBLE else View.GONE

        when (itemType) {
            TYPE_SUB_PAGE -> {
                findViewById<TextView>(R.id.a93).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.q8).visibility = View.VISIBLE
            }
            TYPE_SWITCH -> {
                findViewById<SwitchButton>(R.id.a4u).visibility = View.VISIBLE
            }
            TYPE_TEXT_RIGHT -> {
                findViewById<TextView>(R.id.a92).visibility = View.VISIBLE
                // The color is reapplied here because the type may change to TYPE_TEXT_RIGHT after
                // textRightColorRes was set.
                findViewById<TextView>(R.id.a92).setTextColor(
                    ContextCompat.getColor(context, textRightColorRes)
                )
            }
        }
    }

    abstract class ItemListener

    companion object {
        /**
         * Read by every PatchProxy guard in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Values for itemType; TYPE_SUB_PAGE equals the field default and is the attribute
         * fallback.
         */
        const val TYPE_SUB_PAGE: Int = 0

        const val TYPE_SWITCH: Int = 1

        const val TYPE_TEXT_RIGHT: Int = 2
    }
}
