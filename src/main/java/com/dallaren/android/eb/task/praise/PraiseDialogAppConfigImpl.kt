/*
 * Implements a with a fixed host, the app's package name, event forwarding, a toast, the top
 * activity and two members that always return false.
 */
package com.dallaren.android.eb.task.praise

import android.app.Activity
import android.content.Context
import android.util.Log
import com.bytedance.praisedialoglib.b.a
import com.selrirex.android.standard.ui.ExToastUtil
import com.dallaren.android.activity_stack.ActivityStack
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R

import org.json.JSONObject

class PraiseDialogAppConfigImpl : a {

    override val host: String
        get() = "https://praise-dialog.example"

    override val packageName: String
        get() = AppConfigDelegate.packageName


    override fun onEvent(eventName: String?, params: JSONObject?) {
        // Each event is logged at debug level before it is passed on unchanged to onEventV3.
        Log.d("PraiseDialogAppConfigIm", "onEvent() called with: eventName = [$eventName], params = [$params]")
        com.ss.android.common.b.a.onEventV3(eventName, params)
    }

    override fun I(context: Context, toastText: String) {
        // Both context and toastText are ignored; the fixed string resource R.string.fc is shown
        // instead.
        ExToastUtil.showToast(R.string.fc)
    }

    override fun Az(): Boolean {
        return false
    }

    override fun AA(): Boolean {
        return false
    }

    override fun getTopActivity(): Activity? {
        // Returns null whenever ActivityStack reports no top activity.
        return ActivityStack.getTopActivity()
    }
}
