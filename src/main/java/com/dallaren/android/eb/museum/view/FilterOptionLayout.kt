/*
 * Shows a horizontal row of filter buttons, one for each non-empty option group in a FilterOptions
 * message, and lets the user pick one option per group from a grid in a popup below the button.
 * initData must be called first: it resets the row, builds a FilterItem for each group and seeds
 * the selection map. Tapping a FilterItem calls showPopWindow, which builds an Adapter. The
 * Adapter's click callback writes the choice into the shared selectFilterOptions map, reports that
 * map, refreshes every button label and sends a click event. One popup is held at a time in
 * popupWindow, and the button indicators read its showing state.
 */
package com.dallaren.android.eb.museum.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.extension.throttleClick

import org.json.JSONObject

class FilterOptionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TAG = "FilterOptionLayout"
    }

    /**
     * Receives the live selection map itself, not a copy, after every pick.
     */
    private var filterCallback: ((Map<String, Pb_Service.Option>) -> Unit)? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Holds one entry per group, in the order initData added them, so all buttons can be refreshed
     * after a pick or a dismiss.
     */
    private val filterOptionList: MutableList<FilterItem> = mutableListOf()
    /**
     * Maps each group key ("levels", "tags", "bookTypes") to its chosen option; initFilter gives
     * every built group an entry.
     */
    private val selectFilterOptions: MutableMap<String, Pb_Service.Option> = mutableMapOf()
    /**
     * Holds the key of the group whose popup was opened last, so that showPopWindow closes it
     * instead of reopening it on a second tap.
     */
    private var currentShowKey: String? = null

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    fun initData(
        options: Pb_Service.FilterOptions,
        callback: ((Map<String, Pb_Service.Option>) -> Unit)
    ) {
        filterCallback = callback

        // 44dp, scaled by the UI scale factor
        val newLP = layoutParams
        // Rounds to the nearest pixel: with scale 1.0 and density 2.625, 44 × 2.625 = 115.5, and
        // adding 0.5 gives 116. The view must already have layout params.
        newLP.height = (ScaleUtil.getScale().toFloat() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 44) + 0.5f).toInt()
        layoutParams = newLP

        // Clean filterItem views
        removeAllViews()
        filterOptionList.clear()
        selectFilterOptions.clear()

        // Groups are added in the fixed order levels, tags, bookTypes; a null or empty group gets
        // no button.
        options.levels?.let {
            if (it.isNotEmpty()) {
                initFilter(options.currLevel, options.levels, "levels")
            }
        }
        options.tags?.let {
            if (it.isNotEmpty()) {
                initFilter(options.currLevel, options.tags, "tags")
            }
        }
        options.bookTypes?.let {
            if (it.isNotEmpty()) {
                initFilter(options.currLevel, options.bookTypes, "bookTypes")
            }
        }
    }

    private fun initFilter(
        currLevel: Int,
        options: MutableList<Pb_Service.Option>,
        key: String
    ) {
        // Creates a synthetic default entry with value -1, which updateText and onBindViewHolder
        // treat as "no filter".
        val defaultOption = Pb_Service.Option().apply {
            name = when (key) {
                "levels" -> "全部级别"
                "tags" -> "全部主题"
                else -> "全部类型"
            }
            value = -1
        }
        // Inserts the entry into the passed list itself, at index 0, so the popup shows it first.
        options.add(0, defaultOption)
        // Only levels preselect from currLevel, matched by value; if no option has that value, and
        // for the other groups, the default entry is selected.
        if (key == "levels") {
            options.find { it.value == currLevel }?.let {
                selectFilterOptions[key] = it
            } ?: let {
                selectFilterOptions[key] = defaultOption
            }
        } else {
            selectFilterOptions[key] = defaultOption
        }
        val itemView = LayoutInflater.from(context).inflate(R.layout.museum_filter_option, this, false)
        addView(itemView)
        filterOptionList.add(FilterItem(itemView, options, key))
    }

    /**
     * Binds one inflated button to its group. Construction wires the click and shows the current
     * selection at once, so selectFilterOptions[key] must be set before it is built.
     */
    inner class FilterItem(
        val itemView: View,
        val optionList: List<Pb_Service.Option>,
        val key: String
    ) {
        private val nameView: TextView = itemView.findViewById(R.id.su)
        init {
            // After showPopWindow the popup is showing unless this tap closed it, so this button's
            // indicator switches to match.
            itemView.throttleClick {
                showPopWindow(itemView, optionList, key)
                updateIndicator()
            }
            updateText()
        }

        fun updateText() {
            val select = selectFilterOptions[key]
            LogDelegator.d(
                TAG,
                "updateText select=${select.toJSONString()}, key=$key, options=${optionList.toJSONString()}, nameTv=${nameView.hashCode()}, itemView=${itemView.hashCode()}"
            )
            nameView.text = select?.name
            // The default entry keeps a colour separate from a real choice.
            if (select?.value == -1) {
                nameView.setTextColor(resources.getColor(R.color.jp))
            } else {
                nameView.setTextColor(resources.getColor(R.color.o))
            }
            updateIndicator()
        }

        fun updateIndicator() {
            // Reads the shared popup, so every button looks open while any popup is showing; the
            // dismiss listener resets them.
            if (popupWindow?.isShowing == true) {
                nameView.typeface = Typeface.DEFAULT_BOLD
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.tm, 0)
            } else {
                nameView.typeface = Typeface.DEFAULT
                nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.tl, 0)
            }
        }
    }

    internal fun showPopWindow(anchor: View, options: List<Pb_Service.Option>, key: String) {
        LogDelegator.d(
            TAG,
            "showPopWindow anchor=$anchor, ${options.toJSONString()}, key=$key"
        )
        // Dismissing fires the old popup's dismiss listener. A second tap on the same button only
        // closes the popup, while a tap on another button switches to a new one.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            if (currentShowKey == key) {
                return
            }
        }
        currentShowKey = key
        val contentView = LayoutInflater.from(context).inflate(R.layout.ee, null)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.a0_)
        contentView.findViewById<View>(R.id.x2).throttleClick {
            popupWindow?.dismiss()
        }
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // On a pick, the choice is stored, the popup is closed, the map is reported, and then all
        // buttons are relabelled so they match what the callback saw.
        recyclerView.adapter = Adapter(options, key) { option ->
            selectFilterOptions[key] = option
            popupWindow?.dismiss()
            filterCallback?.invoke(selectFilterOptions)
            filterOptionList.forEach { filterItem ->
                filterItem.updateText()
            }
            val buttonName = when (key) {
                "levels" -> "level_option"
                "bookTypes" -> "type_option"
                else -> "theme_option"
            }
            // A name is null only if that group was never built; the default labels then stand in
            // for it in the event.
            val levelName = selectFilterOptions["levels"]?.name
            val themeName = selectFilterOptions["tags"]?.name
            val typeName = selectFilterOptions["bookTypes"]?.name
            val trackerManager: IGGLTrackerManager? = getGGLTrackerManagerDelegator()
            if (trackerManager != null) {
                val params = JSONObject()
                params.put("page_name", "home_library")
                params.put("button_name", buttonName)
                params.put("level_option", levelName ?: "全部级别")
                params.put("theme_option", themeName ?: "全部主题")
                params.put("type_option", typeName ?: "全部类型")
                trackerManager.onEvent("button_click", params)
            }
        }

        popupWindow = PopupWindow(context).apply {
            this.contentView = contentView
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = false
            isTouchable = true
            isOutsideTouchable = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val parentRect = Rect()
            (parent as ViewGroup).getGlobalVisibleRect(parentRect)
            // This is the distance from the parent's top to the anchor's bottom. For example,
            // parent top 200, anchor top 300 and anchor height 120 give 220; with a parent height
            // of 1000 the popup is 780 tall, filling the space under the anchor. The parent must
            // be a ViewGroup. Below API N the height stays MATCH_PARENT.
            val newHeight = rect.top - parentRect.top + anchor.height
            popupWindow?.height = (parent as ViewGroup).height - newHeight
        }
        popupWindow?.showAsDropDown(anchor)
        // Set on each new popup, so whichever popup closes, every button's indicator is refreshed.
        popupWindow?.setOnDismissListener {
            filterOptionList.forEach { filterItem ->
                filterItem.updateIndicator()
            }
        }
    }

    /**
     * Shows a group's options as a grid. Selection is read from selectFilterOptions at bind time
     * rather than stored here.
     */
    inner class Adapter(
        private val optionList: List<Pb_Service.Option>,
        private val key: String,
        val callback: ((Pb_Service.Option) -> Unit)
    ): RecyclerView.Adapter<Adapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.sv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.ed, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = optionList[position]
            holder.nameView.text = item.name
            val select = selectFilterOptions[key]
            // Compares by value, so the default entry (-1) is highlighted when nothing else is
            // chosen.
            holder.nameView.isSelected = select?.value == item.value
            if (holder.nameView.isSelected) {
                holder.nameView.setTextColor(context.resources.getColor(R.color.o))
            } else {
                holder.nameView.setTextColor(context.resources.getColor(R.color.vc))
            }
            // Runs callback first, so the map already holds the new choice when
            // notifyDataSetChanged rebinds and moves the highlight.
            holder.nameView.throttleClick {
                callback(item)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            // The count includes the default entry added by initFilter.
            return optionList.size
        }
    }
}
