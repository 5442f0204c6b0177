package com.dallaren.android.eb.launcher

import com.bytedance.lego.init.InitTaskDispatcher
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.store.AgreementSharedPs
import com.dallaren.android.eb.task.FlagHolder

/** The privacy agreement, accepted as its dialog's 'agree' and the launcher do it. */
object Agreement {
    /** Accepts it and waits for the start's tasks that the agreement held back. */
    fun accept(): List<String> {
        AgreementSharedPs.getInstance().recordAgreeFlag()
        FlagHolder.postFlag(true)
        val manager = InitTaskDispatcher.taskManager
        val tasks = manager.taskMap.values.filter { info ->
            !info.isStageMarker && info.parents.any { it.startsWith("APP_") } }.map { it.id }
        AccountServices.waitFor("the start's tasks") { tasks.all(manager::isDone) }
        return tasks
    }
}
