/*
 * Custom ConstraintLayout that inflates its own child layout into itself and offers setters for a
 * label's text and color and for two images. Each setter passes its arguments to PatchProxy.proxy
 * with the shared changeQuickRedirect field, and if the result reports isSupported it returns
 * without touching any view.
 */
package com.dallaren.android.eb.followread.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import android.widget.ImageView
import android.widget.TextView

class ModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared by all instances and read by every setter's PatchProxy call; starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null // patch_place_holder,please ignore


    }

    init{
        // Attaching to this as root puts the layout's views directly under this view, which the
        // setters' findViewById lookups depend on.
        LayoutInflater.from(context).inflate(R.layout.fe, this)
    }

    fun setModuleName(text:String) {
        if (PatchProxy.proxy(arrayOf<Any>(text), this, changeQuickRedirect, false, 2670).isSupported) {
            return
        }
        findViewById<TextView>(R.id.va).text = text
    }

    fun setModuleNameColor(color:Int){
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 2671).isSupported) {
            return
        }
        findViewById<TextView>(R.id.va).setTextColor(color)
    }

    fun setModuleIcon(imgUrl:String){
    }

    fun setModuleIcon(resourceId:Int){
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(resourceId)), this, changeQuickRedirect, false, 2673).isSupported) {
            return
        }
        findViewById<ImageView>(R.id.vb).setImageResource(resourceId)
    }

    fun setNextStepIcon(resourceId:Int){
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(resourceId)), this, changeQuickRedirect, false, 2674).isSupported) {
            return
        }
        findViewById<ImageView>(R.id.wf).setImageResource(resourceId)
    }
}
