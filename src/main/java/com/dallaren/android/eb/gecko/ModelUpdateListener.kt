/*
 * Receives the update client's callbacks for the run started by ModelHotUpdateManager and logs
 * each event. It holds the isChecking flag the manager reads and writes to keep checks from
 * overlapping. checkSuccess is set true by the two-map b override and false by the a override that
 * takes a map and a throwable.
 */
package com.dallaren.android.eb.gecko

import android.util.Pair
import com.bytedance.geckox.model.UpdatePackage
import com.google.gson.Gson
import com.dallaren.android.log.LogDelegator

class ModelUpdateListener : com.bytedance.geckox.c.a() {

    /**
     * The manager sets this to true before a run, and both ri and the manager's early returns set
     * it back to false.
     */
    var isChecking = false

    private var checkSuccess: Boolean = false

    override fun b(map: Map<String, List<Pair<String, Long>>>?, map2: Map<String, List<UpdatePackage>>?) {
        LogDelegator.d("ModelUpdateListener", "onCheckServerVersionSuccess=$map,responseMap=$map2")
        checkSuccess = true
    }

    override fun a(map: Map<String, List<Pair<String, Long>>>?, e: Throwable?) {
        LogDelegator.d("ModelUpdateListener", "onCheckServerVersionFail=$map,e=$e")
        checkSuccess = false
    }

    override fun a(updatePackage: UpdatePackage?) {
        LogDelegator.d("ModelUpdateListener", "onUpdateStart=$updatePackage")
    }

    override fun dH(channel: String?) {
        LogDelegator.d("ModelUpdateListener", "onUpdating=$channel")
    }

    override fun l(channel: String?, version: Long) {
        LogDelegator.d("ModelUpdateListener", "onUpdateSuccess=$channel,version=$version")
    }

    override fun b(updatePackage: UpdatePackage) {
        // Serializes the whole package with a fresh Gson instance for the log, while the other
        // callbacks rely on string templates.
        LogDelegator.d("ModelUpdateListener", "onActivateSuccess=${Gson().toJson(updatePackage)}")
    }

    override fun a(updatePackage: UpdatePackage?, e: Throwable?) {
        LogDelegator.d("ModelUpdateListener", "onActivateFail=$updatePackage, e=$e")
    }

    override fun c(updatePackage: UpdatePackage?) {
        LogDelegator.d("ModelUpdateListener", "onDownloadSuccess=$updatePackage")
    }

    override fun b(updatePackage: UpdatePackage?, e: Throwable?) {
        LogDelegator.d("ModelUpdateListener", "onDownloadFail=$updatePackage,e=$e")
    }

    override fun h(channel: String?, e: Throwable?) {
        LogDelegator.d("ModelUpdateListener", "onUpdateFailed=$channel,e=$e")
    }

    /**
     * The only callback here that releases the guard. If it never arrives, every later
     * autoCheckUpdate call returns early.
     */
    override fun ri() {
        isChecking = false
        LogDelegator.d("ModelUpdateListener", "onUpdateFinish")
    }

    override fun dI(channel: String?) {
        LogDelegator.d("ModelUpdateListener", "onClean")
    }
}
