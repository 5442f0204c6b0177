package com.dallaren.android.eb.dancer

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import com.bytedance.router.i
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.dallaren.android.eb.dance.api.EfDancerApi
import com.dallaren.android.eb.dance.api.FunnyRecordInfo

/**
 * Routes dance screens through the router. A supported patch hook replaces a method's body
 * entirely.
 */
object FunnyRecordImpl : EfDancerApi {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun getInst(): FunnyRecordImpl {
        return this@FunnyRecordImpl
    }

    override fun enterDanceRecorder(activity: Activity, funnyRecordInfo: FunnyRecordInfo, enterFrom: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, funnyRecordInfo, enterFrom), this, this.changeQuickRedirect, false, 3038).isSupported) {
            return
        }
        // The cast requires FunnyRecordInfo to be Parcelable, else it throws ClassCastException.
        // activity is non-null here, so no check is needed.
        i.I(activity, "//classExtension/funvideorecord").a("dance_info", funnyRecordInfo as Parcelable).aK("enter_from", enterFrom).open()
    }

    override fun enterDancePlayerActivity(context: Context?, workInfo: FunnyRecordInfo, classId: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, workInfo, classId), this, this.changeQuickRedirect, false, 3040).isSupported) {
            return
        }
        // A null context opens nothing and reports nothing.
        if (context != null) {
            i.I(context, "//dancer/dancePlayer").a("works_info", workInfo as Parcelable).aK("class_id", classId).open()
        }
    }

    override fun enterDanceWorkActivity(context: Context?) {
    }

    override fun enterShootListActivity(context: Context?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, this.changeQuickRedirect, false, 3039).isSupported) {
            return
        }
        if (context != null) {
            i.I(context, "//dancer/danceList").open()
        }
    }
}
