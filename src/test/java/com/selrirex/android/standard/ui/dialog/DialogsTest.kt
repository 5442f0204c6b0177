/*
 * Covers the dialog helpers on a plain BaseActivity host: the success toast, the read-write
 * permission prompt, the settings dialog for permissions denied for good, CommonOperateDialog and
 * LoadingDialog. Each test shows a dialog, advances the main looper with idle, finds views by id
 * in the latest dialog or among the window manager's views, and checks which callbacks ran and
 * whether the dialog still shows. Agreement.accept and PreKImage.init run before every test, and
 * StandInServer is started once for the class.
 */
package com.selrirex.android.standard.ui.dialog

import android.Manifest
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.image.PreKImage
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showSuccessToast
import com.selrirex.android.standard.ui.permission.RuntimePermissionUtil
import com.selrirex.android.standard.ui.permission.showReadWritePermissionDialogIfNeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            standin.StandInServer.start()
        }
    }

    class Host : BaseActivity()

    @Before
    fun init() {
        // the screens track their pages and buttons once the agreement started AppLog
        Agreement.accept()
        PreKImage.init(RuntimeEnvironment.getApplication())
    }

    /**
     * With no argument it runs only what is already due, without moving the clock.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The toast is found by its a_d text view in any window WindowManagerGlobal still holds; only
     * an attached view counts, so a toast that has gone gives null.
     */
    private fun toastText(): String? = WindowManagerGlobal.getInstance().windowViews
        .mapNotNull { it.findViewById<TextView>(R.id.a_d) }
        .firstOrNull { it.isAttachedToWindow }?.text?.toString()

    @Test
    fun toastShowsItsMessageAndGoesAfterTwoSeconds() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.showSuccessToast("已保存")
        idle(300)
        assertEquals("已保存", toastText())

        // 2.1 s of real time and 2.5 s of looper time both pass the two seconds, whichever clock
        // the toast's timer follows.
        Thread.sleep(2100)
        idle(2500)
        assertNull(toastText())
    }

    @Test
    fun permissionPromptReportsItsButtons() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val answers = mutableListOf<String>()
        // Each call requests read-external-storage, runs 200 ms of looper time and returns the
        // newest dialog.
        val ask = {
            activity.showReadWritePermissionDialogIfNeed(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), { answers += "allow" }, { answers += "deny" })
            idle(200)
            ShadowDialog.getLatestDialog()
        }

        val first = ask()
        // The prompt's title view uq holds the text of string resource of.
        assertEquals(activity.getString(R.string.of), first.findViewById<TextView>(R.id.uq).text.toString())
        // y4 is the allow button: its tap runs the allow callback and closes the prompt.
        first.findViewById<View>(R.id.y4).performClick()
        idle(500)
        assertEquals(listOf("allow"), answers)
        assertFalse(first.isShowing)

        // wa is the deny button on a fresh prompt; its answer is recorded at once, with no looper
        // pass.
        ask().findViewById<View>(R.id.wa).performClick()
        assertEquals(listOf("allow", "deny"), answers)

        // with the permission granted the action runs at once, with no prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Once granted, the allow callback runs directly, so the list grows by one allow with no
        // dialog.
        activity.showReadWritePermissionDialogIfNeed(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), { answers += "allow" })
        assertEquals(listOf("allow", "deny", "allow"), answers)
    }

    @Test
    fun neverAskDialogAsksInItsTitleAndItsButtonOpensTheSettings() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val mic = listOf(Manifest.permission.RECORD_AUDIO)
        val callback = object : RuntimePermissionUtil.PermissionCallback {
            override fun onRationaleRequired(list: List<String>) = false
            override fun onDeniedRetry(list: List<String>) = false
            override fun onNeverAskAgain(list: List<String>, positive: Boolean) = false
            override fun onGranted(list: List<String>, allGranted: Boolean) = false
        }
        // denied for good: the system offers no rationale any more
        RuntimePermissionUtil.handleDenied(mic, mic, WeakReference(activity), WeakReference(callback))
        idle(200)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("请在设置中开启所需权限", dialog.findViewById<TextView>(R.id.uq).text.toString())
        val settings = dialog.findViewById<TextView>(R.id.wa)
        assertEquals("去设置", settings.text.toString())
        // wa is the settings button on this dialog.
        settings.performClick()
        idle(500)
        // The tap starts the system's app-details settings screen, read as the activity's next
        // started intent.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun operateDialogReportsAJumpOnceForADoubleTap() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val taps = mutableListOf<String>()
        // The first callback records a jump, the second a close.
        val dialog = CommonOperateDialog(activity, "https://example.invalid/banner.png", { taps += "jump" }, { taps += "close" })
        dialog.show()
        idle()
        val jump = dialog.findViewById<View>(R.id.f2)
        // Two taps in a row must report a single jump, and the dialog closes after it.
        jump.performClick()
        jump.performClick()
        idle(600)
        assertEquals(listOf("jump"), taps)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loadingPlaysItsLottieFromAssetsAndBackLeavesTheScreen() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // as the settings screen shows it while it clears the cache
        val dialog = LoadingDialog.Builder(activity).build()
        dialog.show()
        idle(300)
        assertTrue(dialog.isShowing)
        val lottie = dialog.findViewById<LottieAnimationView>(R.id.u1)
        // The composition loads from assets off the main thread; up to 100 rounds of 20 ms sleep
        // and a looper pass, about two seconds.
        for (n in 0 until 100) {
            if (lottie.composition != null) break
            Thread.sleep(20)
            idle()
        }
        assertNotNull(lottie.composition)
        // it ran its frames (Robolectric plays an endless animation through a bounded number of times)
        assertTrue(lottie.frame > 0)

        // Cancelling the dialog, as back does, finishes the host screen.
        dialog.cancel()
        idle()
        assertTrue(activity.isFinishing)
    }
}
