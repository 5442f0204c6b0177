/*
 * Opens dance-related screens through the router, gating the recorder and player routes on a
 * plugin being ready. checkPluginLoadState posts a PluginLoader2 to the main thread. There it
 * stops with a toast if the plugin state reports a status above 5, and runs the callback at once
 * if the plugin is installed. Otherwise it shows a loading dialog while a state listener waits for
 * status 5. enterDanceRecorder first wraps the activity's instrumentation in a MiraInstrumentation
 * and only then routes.
 */
package com.selrirex.android.biz

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bytedance.mira.Mira
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.bytedance.mira.hook.delegate.MiraInstrumentation
import com.bytedance.mira.util.FieldUtils
import com.bytedance.router.SmartRouter
import com.selrirex.android.standard.ui.dialog.LoadingDialog
import com.selrirex.android.standard.ui.extension.showToast

object DanceUtil {
    fun enterDanceWorkActivity(context: Context?) {
    }
    
    fun enterDanceRecorder(activity: Activity, funnyRecordInfo: FunnyRecordInfo?, enterFrom: String?){
        hook(activity)
        checkPluginLoadState(activity) {
            SmartRouter.buildRoute(activity, "//classExtension/funvideorecord")
                .withParam("dance_info", funnyRecordInfo)
                .withParam("enter_from", enterFrom)
                .open()
        }
    }

    fun enterShootListActivity(context: Context?){
        if(context == null){
            return
        }
        SmartRouter.buildRoute(context, "//dancer/danceList")
            .open()
    }

    /**
     * Runs on the main thread; context must be an Activity whenever a toast is shown, because it
     * is cast without a check.
     */
    private class PluginLoader2(
        var packageName: String?,
        var context: Context,
        var successCallback: () -> Unit
    ) : Runnable {
        public override fun run() {
            var state: com.bytedance.morpheus.state.PluginState? = null
            // The plugin state is only queried once the host reports itself initialized, so before
            // that the failure check below is skipped.
            if (com.bytedance.morpheus.MorpheusHost.inited) {
                state = com.bytedance.morpheus.MorpheusHost.morpheusService.getPluginState(packageName)
            }
            if (state != null && state.status > 5) {
                (context as Activity).showToast("")
                return
            }

            val plugin = Mira.getPlugin(packageName)
            // An installed plugin gets its callback synchronously inside this run on the main
            // thread.
            if (plugin.isInstalled) {
                successCallback.invoke()
            } else {
                val dialog = LoadingDialog.Builder(context).build()
                dialog.show()
                // Status 5 or above removes the listener before acting, so success or failure is
                // handled at most once; lower statuses leave it registered and the dialog showing.
                val listener = object : com.bytedance.morpheus.state.StateListener {
                    override fun onStateChanged(pluginState: com.bytedance.morpheus.state.PluginState) {
                        Log.d("DanceUtil","state=$pluginState")
                        if (pluginState.status == 5) {
                            com.bytedance.morpheus.StateManager.getInstance().removeListener(this)
                            dialog.dismiss()
                            successCallback.invoke()
                        } else if (pluginState.status > 5) {
                            com.bytedance.morpheus.StateManager.getInstance().removeListener(this)
                            dialog.dismiss()
                            (context as Activity).showToast("")
                        }
                    }
                }
                // Cancelling the dialog unregisters the listener, so later state changes no longer
                // reach it and the callback is dropped.
                dialog.setOnCancelListener(DialogInterface.OnCancelListener {
                    com.bytedance.morpheus.StateManager.getInstance().removeListener(listener)
                })
                com.bytedance.morpheus.StateManager.getInstance().addListener(listener)
            }
        }
    }
    fun checkPluginLoadState(
        context: Context,
        packageName: String? = "com.dallaren.android.eb.dancer",
        successCallback: () -> Unit
    ) {
        // Posting defers the check to a later main-loop pass even when called on the main thread,
        // so the callback never runs inside this call.
        Handler(Looper.getMainLooper()).post(PluginLoader2(packageName, context, successCallback))
    }


    /**
     * 进入视频播放界面
     */
    fun enterDancePlayerActivity(context: Context?, workInfo: FunnyRecordInfo?, classId: String) {
        // A null context returns silently without checking the plugin or routing.
        if(context == null){
            return
        }
        checkPluginLoadState(context) {
            SmartRouter.buildRoute(context, "//dancer/dancePlayer")
                .withParam("works_info", workInfo)
                .withParam("class_id", classId)
                .open()
        }
    }

    /**
     * Swaps the activity's private mInstrumentation field through reflection for a
     * MiraInstrumentation whose mOrigin points at the previous instance; the type check makes
     * repeated calls a no-op, so wrappers never stack.
     */
    fun hook(activity: Activity){
        // 用MiraInstrumentation包装Activity原有的mInstrumentation
        val originFree = FieldUtils.readField(activity, "mInstrumentation")
        if (originFree is MiraInstrumentation) {
            return
        }
        val newMiraInstrumentation = MiraInstrumentation()
        newMiraInstrumentation.onHookInstall()

        FieldUtils.writeField(newMiraInstrumentation, "mOrigin", originFree)
        FieldUtils.writeField(activity, "mInstrumentation", newMiraInstrumentation)
    }
}
