/*
 * Counts taps on the version text and, after ten quick taps, shows the version-info row and turns
 * on bottom dividers for the two rows beside it. The tap streak is kept in AboutActivity's
 * lastClickTime and clickCount, so it lasts only as long as that activity.
 */
package com.dallaren.android.eb.mine.ui

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.R
import com.dallaren.android.eb.mine.widget.ListInfoItemLayout

class DebugUnlockClickListener(private val activity: AboutActivity) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6895).isSupported) {
            return
        }

        val currentClickTime = System.currentTimeMillis()
        val timeInterval: Long = currentClickTime - activity.lastClickTime
        // A gap of 500 ms or more restarts the streak at 1, counting this tap. The very first tap
        // (lastClickTime 0) just increments. For example, taps 100 ms apart reach 10 on the tenth
        // tap, but a 600 ms pause after the ninth tap drops the count back to 1.
        if (timeInterval >= 500 && activity.lastClickTime != 0L) {
            activity.clickCount = 1
        } else {
            activity.clickCount++
        }
        if (activity.clickCount >= 10) {
            unlockDebug()
            activity.clickCount = 0
        }
        activity.lastClickTime = currentClickTime
    }

    private fun unlockDebug() {
        // Skips the body when a patch handles either the static or the instance form of the call;
        // both checks use AboutActivity's redirect.
        if (PatchProxy.proxy(arrayOf(activity), null, AboutActivity.changeQuickRedirect, true, 6906).isSupported
            || PatchProxy.proxy(arrayOf(), activity, AboutActivity.changeQuickRedirect, false, 6898).isSupported) {
            return
        }

        // 显示隐藏的版本信息入口
        activity.findViewById<ListInfoItemLayout>(R.id.p6).setVisibility(View.VISIBLE)
        activity.findViewById<ListInfoItemLayout>(R.id.p0).bottomDivider = true
        activity.findViewById<ListInfoItemLayout>(R.id.p1).bottomDivider = true
    }
}
