/*
 * A horizontally scrolling row of share actions. At construction it inflates R.layout.cm into
 * itself and gives five LinearLayout children throttled clicks, each forwarding to one
 * ItemClickListener callback. The listener lives in one field that only setOnItemClickListener
 * writes. Each handler reaches it through a safe call, so clicks do nothing until a listener is
 * set or after it is set to null.
 */
package com.dallaren.android.eb.dancer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.R
import com.dallaren.android.ui.extension.throttleClick

class DanceShareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    private var onItemClickListener: ItemClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.cm,this)
        this.clipChildren = false // 控制是否裁切子 View ，超出边界的内容是否显示

        // Each lookup is null-safe, so a layout without one of these ids leaves that action
        // unwired instead of crashing.
        findViewById<LinearLayout>(R.id.q_)?.let {
            it.throttleClick {
                onItemClickListener?.onShareFriendClick()
            }
        }

        findViewById<LinearLayout>(R.id.q9)?.let {
            it.throttleClick {
                onItemClickListener?.onShareMomentClick()
            }
        }

        findViewById<LinearLayout>(R.id.q7)?.let {
            it.throttleClick {
                onItemClickListener?.onRecordAgainClick()
            }
        }
        findViewById<LinearLayout>(R.id.q8)?.let {
            it.throttleClick {
                onItemClickListener?.onSaveClick()
            }
        }
        findViewById<LinearLayout>(R.id.q3)?.let {
            it.throttleClick {
                onItemClickListener?.onDeleteClick()
            }
        }
    }
    fun setOnItemClickListener(itemClickListener: ItemClickListener?) {
        // When the proxy reports the call as supported, the method returns and the previous
        // listener stays in place.
        if(PatchProxy.proxy(arrayOf(itemClickListener),this,changeQuickRedirect,false,3486).isSupported) {
            return
        }
        onItemClickListener = itemClickListener
    }
}
