package com.dallaren.android.update.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.activity_stack.ActivityStack
import com.dallaren.android.appcontext.TestServices
import com.dallaren.android.appcontext.TestServices.waitFor
import com.dallaren.android.eb.R
import com.dallaren.android.subwindow.core.manager.LifecycleBridge2
import com.dallaren.android.update.api.UpdateDialogMode
import com.dallaren.android.update.api.UpdateStatus
import com.dallaren.android.update.api.UpdateStatusListener
import com.dallaren.android.update.impl.dialog.UpdateHomeDialogFragment
import com.selrirex.android.standard.ui.base.BaseActivity
import com.ss.android.update.UpdateService
import com.ss.android.update.UpdateServiceImpl
import com.ss.android.update.appAtVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateManagerServiceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            standin.StandInServer.start()
        }
    }

    class HostActivity : BaseActivity()

    /** The app at a version code with its update service and the sub-window queue, as the start sets them up. */
    private fun hostAtVersion(versionCode: Int): HostActivity {
        TestServices.register()
        val app = RuntimeEnvironment.getApplication()
        ActivityStack.init(app)
        LifecycleBridge2.getInstance().register(app)
        appAtVersion(versionCode)
        ServiceManager.registerService(UpdateService::class.java, UpdateServiceImpl())
        return Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogWhichDownloadsAndCloses() {
        val activity = hostAtVersion(100)
        val statuses = mutableListOf<UpdateStatus>()
        UpdateManagerService().checkAndShowUpdateDialog(activity.supportFragmentManager, UpdateDialogMode.MINE,
            object : UpdateStatusListener {
                override fun onStatusChanged(status: UpdateStatus) {
                    statuses += status
                }
            })
        waitFor { statuses.isNotEmpty() }
        // the sub-window queue shows the dialog after its gap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as UpdateHomeDialogFragment
        val view = dialog.requireView()
        assertEquals(listOf(UpdateStatus.STATUS_AVAILABLE), statuses)
        assertEquals("V2.0.0", view.findViewById<TextView>(R.id.ab6).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.kq).visibility)
        assertTrue(texts(view.findViewById(R.id.kq)).contains("1."))

        view.findViewById<View>(R.id.ab2).performClick()
        assertEquals(View.VISIBLE, dialog.progressLayout.visibility)
        // the download ends at 100% and closes the dialog
        waitFor { UpdateStatus.STATUS_DIALOG_CLOSE in statuses }
        assertEquals("100.0%", view.findViewById<TextView>(R.id.ye).text.toString())
    }

    @Test
    fun theNewestVersionIsToldThereIsNoUpdate() {
        val activity = hostAtVersion(200)
        UpdateManagerService().checkAndShowUpdateDialog(activity.supportFragmentManager, UpdateDialogMode.COMMON, null)
        waitFor { activity.supportFragmentManager.findFragmentByTag("UpdateCommDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpdateCommDialogFragment")!!

        dialog.requireView().findViewById<View>(R.id.y4).performClick()
        // the app's toast is a view added to the activity's window
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager)
        waitFor { windows.views.any { texts(it).contains("No new version found") } }
    }
}
