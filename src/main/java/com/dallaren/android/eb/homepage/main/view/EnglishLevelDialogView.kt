/*
 * Shows one level entry inside its own inflated layout: setData writes "L" plus the level number
 * and the explanation text, then puts the row into its unselected look. changeBg switches between
 * that look and a selected one, which shows the image view under R.id.sm and swaps the background
 * from R.drawable.ck to R.drawable.cl. Since setData always resets to unselected, a caller marking
 * a selected row must call changeBg(true) after setData.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible
import android.view.View

class EnglishLevelDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var callback: ((arr: List<Pb_Service.LevelPage>?, view: View, position: Int) -> Unit)? =
        null

    companion object {
        private const val TAG = "EnglishLevelDialogView"
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.a8, this, true)
    }

    fun setData(item: Pb_Service.LevelPage) {
        // A level of 3 yields the label "L3".
        val l = "L${item.level}"
        val levelCode = findViewById<AppCompatTextView>(R.id.sr)
        levelCode.text = l
        val levelDetail = findViewById<TextView>(R.id.ss)
        levelDetail.text = item.explanation
        val itemSelected = findViewById<AppCompatImageView>(R.id.sm)
        // Resetting here keeps a reused view from carrying a selected state over from earlier
        // data.
        itemSelected.gone()
        val itemBg = findViewById<ConstraintLayout>(R.id.jl)
        itemBg.setBackgroundResource(R.drawable.ck)
    }

    fun changeBg(selected: Boolean) {
        val itemSelected = findViewById<AppCompatImageView>(R.id.sm)
        val itemBg = findViewById<ConstraintLayout>(R.id.jl)
        if (selected) {
            itemSelected.visible()
            itemBg.setBackgroundResource(R.drawable.cl)
        } else {
            itemSelected.gone()
            itemBg.setBackgroundResource(R.drawable.ck)
        }
    }
}
