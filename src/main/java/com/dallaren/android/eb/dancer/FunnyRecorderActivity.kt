/*
 * Hosts the dance recording screen: it keeps the screen on in fullscreen and lists camera, audio
 * and storage permissions for PermissionActivity. FunnyRecorderFragment is added only in
 * onPermissionsGranted. If any permission is denied, a dialog offers either to finish the activity
 * or to open the app's system details page. Back presses go to the fragment first, which closes
 * its topmost showing dialog in a fixed order or clicks its back view. Default back handling runs
 * only when no fragment is held, the fragment has no recorder, or PatchProxy returns false. Most
 * methods first offer the call to PatchProxy and skip their own body when it reports support.
 */
package com.dallaren.android.eb.dancer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import androidx.appcompat.app.AlertDialog
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dancer.permission.PermissionActivity
import com.dallaren.android.eb.dancer.permission.PermissionUtil
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.log.LogDelegator

class FunnyRecorderActivity : PermissionActivity() {

    /**
     * Stays null until permissions are granted, so back presses before then go straight to the
     * default handling.
     */
    private var recorderFragment: FunnyRecorderFragment? = null

    /**
     * Used for the dialog's negative button; it dismisses the dialog and finishes the activity.
     */
    class ExitClickListener(private val dialog: AlertDialog,
                            private val activity: FunnyRecorderActivity) : android.content.DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            if (!PatchProxy.proxy(arrayOf<Any>(dialogInterface, Integer.valueOf(which)), this, changeQuickRedirect, false, 3056).isSupported) {
                dialog.dismiss()
                activity.finish()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Used for the dialog's positive button; it opens the system details page and dismisses the
     * dialog, leaving the activity open.
     */
    class SettingsClickListener(private val dialog: AlertDialog,
                                private val activity: FunnyRecorderActivity) : android.content.DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            if (!PatchProxy.proxy(arrayOf<Any>(dialogInterface, Integer.valueOf(which)), this, changeQuickRedirect, false, 3057).isSupported) {
                val hostActivity: Activity = activity
                // Opens the system details page of this app
                if (!PatchProxy.proxy(arrayOf<Any>(hostActivity), null, PermissionUtil.changeQuickRedirect, true, 3282).isSupported) {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // Uri.fromParts builds a "package:" URI with this app's package name, which
                    // tells the details-settings action which app to show.
                    intent.data = Uri.fromParts("package", hostActivity.packageName, null)
                    hostActivity.startActivity(intent)
                }
                dialog.dismiss()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 3042).isSupported) {
            return
        }
        // The two onTrace calls bracket the whole of onCreate as a start and an end trace.
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecorderActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        // Keeps the display awake and hides the status bar while recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        ExPathDelegator.init()
        setContentView(R.layout.activity_funny_recorder)
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecorderActivity", "onCreate", false)
    }

    /**
     * May run again, for example after recreation. The tag lookup or the held field prevents
     * adding a second fragment.
     */
    override fun onPermissionsGranted(list: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 3044).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3043).isSupported) {
            LogDelegator.d("DanceRecorderActivity", "loadPage")
            if (supportFragmentManager.findFragmentByTag("DanceRecorderFragment") != null || this.recorderFragment != null) {
                val existingFragment = supportFragmentManager.findFragmentByTag("DanceRecorderFragment")
                // Prefers the fragment that the FragmentManager restored under the tag, and
                // otherwise keeps the held one.
                this.recorderFragment = (existingFragment as FunnyRecorderFragment?) ?: this.recorderFragment
            } else {
                val danceRecorderFragment = FunnyRecorderFragment()
                this.recorderFragment = danceRecorderFragment
                // The launching intent's extras are passed unchanged as the fragment's arguments.
                danceRecorderFragment.arguments = intent.extras
                // commitAllowingStateLoss lets the commit go through even after state was saved,
                // in which case the added fragment can be lost on restore.
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, danceRecorderFragment, "DanceRecorderFragment").commitAllowingStateLoss()
            }
        }
    }

    override fun onPermissionsDenied(list: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 3045).isSupported) {
            return
        }
        LogDelegator.d("DanceRecorderActivity", "permsContainDenied")
        // Ask the user to leave or to grant the permissions in the system settings
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3048).isSupported) {
            val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.dance_permission_dialog_title)
                .setMessage(R.string.dance_permission_dialog_message)
                .create()
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dance_permission_dialog_exit), ExitClickListener(dialog, this))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dance_permission_dialog_settings), SettingsClickListener(dialog, this))
            dialog.show()
        }
    }

    /**
     * Lists the four permissions that onPermissionsGranted and onPermissionsDenied report on; this
     * method is not routed through PatchProxy.
     */
    override fun requiredPermissions(): Array<String?> {
        return arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    override fun permissionTipTextId(): Int? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3046)
        if (result.isSupported) {
            return result.result as Int?
        }
        return R.string.dance_permission_tip
    }

    /**
     * Swipe-back is disabled, so only a back press or the fragment's own back view leaves the
     * screen.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        var handled = false
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3047).isSupported) {
            return
        }
        val fragment = this.recorderFragment
        if (fragment != null) {
            // The fragment closes its topmost open dialog, or leaves via its back button
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), fragment, FunnyRecorderFragment.changeQuickRedirect, false, 3061)
            if (result.isSupported) {
                handled = result.result as Boolean
            } else if (fragment.recorder != null) {
                val actionSheetDialog = fragment.actionSheetDialog
                if (actionSheetDialog != null && actionSheetDialog.isShowing) {
                    fragment.actionSheetDialog?.onBackPressed()
                } else {
                    val danceDialog = fragment.danceDialog
                    if (danceDialog != null && danceDialog.isShowing) {
                        fragment.danceDialog?.onBackPressed()
                    } else {
                        val quitDialog = fragment.quitDialog
                        if (quitDialog != null && quitDialog.isShowing) {
                            fragment.quitDialog?.onBackPressed()
                        } else {
                            val confirmDialog = fragment.confirmDialog
                            if (confirmDialog != null && confirmDialog.isShowing) {
                                fragment.confirmDialog?.onBackPressed()
                            } else {
                                val effectPanelDialog = fragment.effectPanelDialog
                                if (effectPanelDialog != null && effectPanelDialog.isShowing) {
                                    fragment.effectPanelDialog?.onBackPressed()
                                } else {
                                    fragment.view?.findViewById<ImageView>(R.id.iv_back)?.performClick()
                                }
                            }
                        }
                    }
                }
                handled = true
            }
            if (handled) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Lets the proxied block in onStop reach the superclass onStop.
     */
    fun callSuperOnStop() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3052).isSupported) {
            super.onStop()
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3051).isSupported) {
            return
        }
        // If this static proxy reports support, super.onStop is not called at all.
        if (!PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 3055).isSupported) {
            callSuperOnStop()
            // Flushes pending pre-draw listeners to work around enter transition crashes
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3053).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecorderActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecorderActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // hasFocus is passed to the proxy as the Byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 3054).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.dallaren.android.eb.dancer.FunnyRecorderActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
