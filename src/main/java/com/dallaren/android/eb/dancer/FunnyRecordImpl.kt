/*
 * Implements EfDancerApi as a singleton that opens dance screens through SmartRouter routes. The
 * record and player routes receive a FunnyRecordInfo as a Parcelable extra plus one string
 * parameter. Each routing method first offers the call to PatchProxy and does nothing more if it
 * reports support.
 */
package com.dallaren.android.eb.dancer

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import com.bytedance.router.SmartRouter
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dance.api.EfDancerApi
import com.dallaren.android.eb.dance.api.FunnyRecordInfo

object FunnyRecordImpl : EfDancerApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns the single object itself, giving Java callers a static accessor.
     */
    @JvmStatic
    fun getInst(): FunnyRecordImpl {
        return this@FunnyRecordImpl
    }

    override fun enterDanceRecorder(activity: Activity, funnyRecordInfo: FunnyRecordInfo, enterFrom: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, funnyRecordInfo, enterFrom), this, this.changeQuickRedirect, false, 3038).isSupported) {
            return
        }
        // The Parcelable cast throws ClassCastException before routing if the FunnyRecordInfo
        // instance is not Parcelable.
        SmartRouter.buildRoute(activity, "//classExtension/funvideorecord").withParam("dance_info", funnyRecordInfo as Parcelable).withParam("enter_from", enterFrom).open()
    }

    override fun enterDancePlayerActivity(context: Context, workInfo: FunnyRecordInfo, classId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, workInfo, classId), this, this.changeQuickRedirect, false, 3040).isSupported) {
            return
        }
        if (context != null) {
            // Passes the work under "works_info" and the class id under "class_id".
            SmartRouter.buildRoute(context, "//dancer/dancePlayer").withParam("works_info", workInfo as Parcelable).withParam("class_id", classId).open()
        }
    }

    override fun enterDanceWorkActivity(context: Context) {
    }

    override fun enterShootListActivity(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, this.changeQuickRedirect, false, 3039).isSupported) {
            return
        }
        if (context != null) {
            // The list route takes no parameters.
            SmartRouter.buildRoute(context, "//dancer/danceList").open()
        }
    }
}
