/*
 * Shows one level entry with its explanation and a further detail text in its own inflated layout,
 * and switches between a selected and an unselected look. setData fills the three texts and resets
 * to the unselected look. Calling changeBg(true) afterwards shows the image view under R.id.sm and
 * swaps the background drawable, and changeBg(false) restores the unselected look.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.visible

class EnglishLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var callback: ((arr: List<Pb_Service.LevelPage>?, view: View, position: Int) -> Unit)? =
        null

    companion object {
        private const val TAG = "EnglishLevelView"
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.a9, this, true)
    }

    fun setData(item: Pb_Service.LevelPage?) {
        // The item may be null; the template then prints "null", so the label reads "Lnull", while
        // the two text views below are given null.
        val l = "L${item?.level}"
        val levelCode = findViewById<AppCompatTextView>(R.id.sr)
        levelCode.text = l
        val levelDetail = findViewById<TextView>(R.id.ss)
        levelDetail.text = item?.explanation
        val levelDialogDetail = findViewById<TextView>(R.id.sg)
        levelDialogDetail.text = item?.detail
        val itemSelected = findViewById<AppCompatImageView>(R.id.sm)
        // Every new item starts unselected, so a selection has to be reapplied with changeBg after
        // each setData.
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
