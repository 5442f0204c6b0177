/*
 * Initialization task for the course resource manager. It looks up IResourceFacadeApi through impl
 * and, when an implementation is found, calls init with the application and a new
 * ResourceManagerCallback that supplies the cache settings. run hands off to PerfWrapTask, and
 * each method checks PatchProxy first.
 */
package com.dallaren.android.eb.task

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.news.common.service.manager.ext.impl
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class CourseResourceManagerInitTask : d(), Task {
    override fun getTaskName() = "CourseResourceManagerInitTask"

    override fun run() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8899).isSupported) {
            PerfWrapTask(this).run()
        }
    }

    override fun execute() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8900).isSupported) {
            // The ?. skips init when impl returns null, so no resource manager is set up in that
            // case.
            impl(IResourceFacadeApi::class)?.init(AppConfigDelegate.getApplication(), ResourceManagerCallback())

        }
    }

    override fun getModuleName(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8901)
        return if (result.isSupported)
            result.result as String
        else
            "app"
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
