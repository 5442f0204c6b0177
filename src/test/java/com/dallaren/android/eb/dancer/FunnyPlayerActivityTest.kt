package com.dallaren.android.eb.dancer

import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bytedance.mira.Mira
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.dialog.DanceDownloadDialog
import com.dallaren.android.eb.dancer.worklist.FunnyWorkActivity
import com.dallaren.android.eb.flutter.bridge.FlutterServiceImpl
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.task.MiraPluginDownloadTask
import com.dallaren.android.eb.task.SongInitTask
import com.google.gson.Gson
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/**
 * The dance player, opened as the works list opens a work (its native route, once the dance
 * plugin is in): the work plays; share asks for the work's share (refused without WeChat); save
 * downloads the work and puts it in the album; shoot again opens the recorder on the work's dance;
 * delete, confirmed, deletes the work on the server. A save without the storage permission and a
 * delete the server refuses leave the work as it is. (One test: in a second test of this class the
 * app's activity monitor, whose top activity the server-answer toasts go to, still held an activity
 * of the first.)
 */
class FunnyPlayerActivityTest : StandInTest() {
    private fun idleUntil(what: String, done: () -> Boolean) = com.dallaren.android.eb.idleUntil(what, Duration.ofMillis(50), done)

    private fun toasts(): List<String> = WindowManagerGlobal.getInstance().windowViews
        .mapNotNull { it.findViewById<TextView>(R.id.a_d) }
        .filter { it.isAttachedToWindow }.map { it.text.toString() }

    /** The start past the agreement, with the home screen's start tasks (the players' setup, the dance plugin). */
    private fun startToTheWorks(): FunnyWorkActivity {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        Agreement.accept()
        idleUntil("a device id") { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }
        SongInitTask().execute()
        MiraPluginDownloadTask().execute()
        idleUntil("the dance plugin") { Mira.getPlugin("com.dallaren.android.eb.dancer")?.isInstalled == true }
        return Robolectric.buildActivity(FunnyWorkActivity::class.java).setup().get()
    }

    private fun openWork(works: FunnyWorkActivity, workId: String = "w-1", workVideoId: String = "v_dance_01"): FunnyPlayerActivity {
        val dance = FunnyRecordInfo().apply { funnyRecordId = "fr-1"; name = "Hello Song Dance"; videoId = "v-fr-1" }
        FlutterServiceImpl.NativeRouteHandler.handleNativeRoute(works, "sslocal://flutter?url=//dancer/dancePlayer",
            mapOf("dance_info" to Gson().toJson(dance), "works_id" to workId, "works_video_id" to workVideoId))
        var intent: android.content.Intent? = null
        // (the started activities before it are the permission requests of an earlier player)
        idleUntil("the player's route") {
            intent = generateSequence { shadowOf(works).nextStartedActivity }
                .firstOrNull { it.component?.className == FunnyPlayerActivity::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(FunnyPlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun aWorkPlaysSharesSavesShootsAgainAndIsDeletedOrRefused() {
        val app = RuntimeEnvironment.getApplication()
        val works = startToTheWorks()
        var player = openWork(works)
        idleUntil("the work playing") { player.findViewById<ImageView>(R.id.of).isSelected }
        assertEquals(View.GONE, player.findViewById<View>(R.id.og).visibility)
        assertEquals("00:03", player.findViewById<TextView>(R.id.a4l).text.toString())

        // share: the work's share from the server, then the share entry (no WeChat here)
        player.findViewById<View>(R.id.qa).performClick()
        idleUntil("the share's answer") { player.getString(R.string.qy) in toasts() }

        // save, from the more sheet, with the storage permissions held
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        player.findViewById<View>(R.id.o8).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.q8).performClick()
        idleUntil("the work saved") { player.getString(R.string.eu) in toasts() }
        assertTrue(File(DownloadCacheHolder.getVideoPath("v_dance_01")).length() > 0)

        // shoot again: the recorder's route on the work's dance, and the player goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        player.findViewById<View>(R.id.q7).performClick()
        idleUntil("the recorder") { player.isFinishing }
        val recorder = shadowOf(player).nextStartedActivity
        assertEquals(FunnyRecorderActivity::class.java.name, recorder?.component?.className)
        assertEquals("fr-1", recorder.getParcelableExtra<FunnyRecordInfo>("dance_info")?.funnyRecordId)
        assertEquals("work_preview_shoot_again", recorder.getStringExtra("enter_from"))

        // a work the server does not hold: a save with the storage permission refused is asked for
        // and downloads nothing; its delete is refused and the player stays
        player = openWork(works, workId = "w-404", workVideoId = "v-song-1")
        // save, the storage permission refused: asked for, nothing downloaded
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        player.findViewById<View>(R.id.o8).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.q8).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(player).lastRequestedPermission
        assertTrue("android.permission.WRITE_EXTERNAL_STORAGE" in asked.requestedPermissions)
        player.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it.startsWith("android.permission.WRITE")) -1 else 0 }.toIntArray())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() !is DanceDownloadDialog)
        assertTrue(!File(DownloadCacheHolder.getVideoPath("v-song-1")).exists())

        // delete of a work the server does not hold: refused, the player stays
        player.findViewById<View>(R.id.o8).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.q3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the refusal") { player.getString(R.string.dance_delete_failed) in toasts() }
        assertTrue(!player.isFinishing)

        // delete, confirmed: the work is gone on the server and the player goes
        player = openWork(works)
        player.findViewById<View>(R.id.o8).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.q3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the work deleted") { player.isFinishing }
        assertTrue(player.getString(R.string.dance_deleted) in toasts())
        val share = Pb_Service.GetUserWorkShareInfoRequest().apply { id = "w-1" }
        assertTrue(Pb_Service.getUserWorkShareInfoRxJava(share).blockingFirst().errNo != 0)
    }
}
