/*
 * Hosts a Flutter page inside a fragment. It registers the generated plugins on the engine, turns
 * visibility hints into onShow or onHide, finishes its activity when asked to finish the page, and
 * forwards resume, stop and destroy to mPageLifecycleManager. On resume it publishes its activity
 * through ChannelBridge.activityHolder so the channel handler can reach it. On stop it withdraws
 * that activity only if the holder still points at it, so a newer page's activity stays in place.
 * Most overrides first call PatchProxy and return early when it reports isSupported.
 */
package com.dallaren.android.eb.flutter.bridge

import android.app.Activity
import android.util.Log

import com.bytedance.flutter.vessel.route.v2.DynamicFlutterFragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.runSafely

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant

class MyFlutterFragment : DynamicFlutterFragment() {
    override fun onRegisterPlugins(flutterEngine: FlutterEngine?, pluginRegistry: PluginRegistry?) {
        if (PatchProxy.proxy(arrayOf(flutterEngine, pluginRegistry), this,
                changeQuickRedirect, false, 2355).isSupported
        ) {
            return
        }
        // Nothing is registered when flutterEngine is null. runSafely takes an error lambda first,
        // which logs the message, and the registration block last.
        flutterEngine?.run {
            runSafely(
                {
                    if (PatchProxy.proxy(arrayOf(it), this@MyFlutterFragment,
                            changeQuickRedirect, false, 2347).isSupported
                    ) {
                        return@runSafely
                    }
                    Log.e(
                        "flutterFragment", "register engine error:${it.message}"
                    )
                }
            ) {
                if (PatchProxy.proxy(arrayOf(), this@MyFlutterFragment,
                        changeQuickRedirect, false, 2346).isSupported
                ) {
                    return@runSafely
                }
                // With a registry, plugins are registered against both the engine and the
                // registry; without one, they are registered against the engine alone.
                if (pluginRegistry != null) {
                    Log.d("flutterFragment", "register engine with plugin")
                    GeneratedPluginRegistrant.registerWith(this, pluginRegistry)
                } else {
                    Log.d("flutterFragment", "register engine")
                    GeneratedPluginRegistrant.registerWith(this)
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // PatchProxy receives the Boolean as a Byte: 1 for visible, 0 for hidden.
        if (PatchProxy.proxy(arrayOf((if (isVisibleToUser) 1 else 0).toByte()), this, changeQuickRedirect,
                false, 2354).isSupported
        ) {
            return
        }
        super.setUserVisibleHint(isVisibleToUser)
        // super runs first, so userVisibleHint, which isShowing reads, is already updated by the
        // time onShow or onHide runs.
        if (isVisibleToUser) {
            onShow()
        } else {
            onHide()
        }
    }

    /**
     * Follows userVisibleHint, the value last given to setUserVisibleHint, unless PatchProxy
     * supplies a result.
     */
    override fun isShowing(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
            2350)
        return if (result.isSupported) {
            result.result as Boolean
        } else userVisibleHint
    }

    override fun finishPage(params: MutableMap<String, Any>) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 2352).isSupported) {
            return
        }
        // Nothing happens when the fragment has no activity; otherwise the activity is finished
        // unless it is already finishing.
        activity?.run {
            if (!isFinishing) {
                finish()
            }
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2349).isSupported) {
            return
        }
        super.onResume()
        // Called after super.onResume. From here this activity is the one that ChannelBridge hands
        // out, until this fragment stops or another page resumes.
        ChannelBridge.activityHolder.setActivity(activity)
        mPageLifecycleManager.onAppear()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2348).isSupported) {
            return
        }
        super.onStop()
        val activityHolder = ChannelBridge.activityHolder
        val stoppedActivity: Activity = activity!!
        // When the holder's PatchProxy check reports support, the compare-and-clear is skipped,
        // but onDisappear still runs.
        if (!PatchProxy.proxy(arrayOf(stoppedActivity), activityHolder,
                ChannelBridge.ActivityHolder.changeQuickRedirect, false, 2327).isSupported
        ) {
            // Only clear the holder if it still points at this fragment's activity
            if (activityHolder.getActivity() == stoppedActivity) {
                activityHolder.setActivity(null)
            }
        }
        mPageLifecycleManager.onDisappear()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2353).isSupported) {
            return
        }
        super.onDestroy()
        // As in onStop, the base class handles the event before the lifecycle manager is told.
        mPageLifecycleManager.onDestroy()
    }

    /**
     * Returns true unconditionally, without a PatchProxy check.
     */
    override fun showScreenShotWhenHide(): Boolean {
        return true
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
