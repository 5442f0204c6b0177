/*
 * Inflates an edit field with a clear icon. A TextWatcher shows the icon only while the field has
 * text, and tapping the icon empties the field, which fires the watcher again and hides the icon.
 * The accessors look the field up by id on each call.
 */
package com.dallaren.android.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallaren.android.eb.R

class DeletableEditText @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){
    init {
        LayoutInflater.from(context).inflate(R.layout.gj, this)

        val editText = findViewById<EditText>(R.id.k2)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //nothing
            }

            // Visibility follows the length after every edit. Before the first edit, the icon's
            // state comes from the inflated layout.
            override fun afterTextChanged(s: Editable?) {
                findViewById<ImageView>(R.id.pq)
                    .visibility = if (findViewById<EditText>(R.id.k2)
                        .text.length > 0) View.VISIBLE else View.GONE
            }
        })

        findViewById<ImageView>(R.id.pq).setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                clear()
            }
        })
    }

    fun getEditView(): EditText {
        return findViewById<EditText>(R.id.k2)
    }

    fun setText(text: CharSequence){
        findViewById<EditText>(R.id.k2).setText(text)
    }

    fun getText(): String{
        // Leading and trailing whitespace are dropped, so "  ab " returns "ab".
        return findViewById<EditText>(R.id.k2).text.trim().toString()
    }



    private fun clear(){
        // Setting empty text triggers afterTextChanged, which sets the icon to GONE.
        findViewById<EditText>(R.id.k2).setText("")

    }
}
