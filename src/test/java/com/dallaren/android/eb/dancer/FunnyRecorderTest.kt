package com.dallaren.android.eb.dancer

import com.dallaren.android.player.IMediaPlayer
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AppCompatActivity
import com.dallaren.android.eb.dancer.view.DanceRecyclerAdapter
import com.bytedance.mira.Mira
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.dance.api.FunnyRecordInfo
import com.dallaren.android.eb.dancer.dialog.EffectRecyclerAdapter
import com.dallaren.android.eb.dancer.dialog.UploadProgressDialog
import com.dallaren.android.eb.extension.fragment.EbExtendTabFragment
import com.dallaren.android.eb.extension.fragment.ExtendHostActivity
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiraPluginDownloadTask
import com.dallaren.android.eb.task.SongInitTask
import com.ss.android.common.applog.AppLog
import com.ss.android.vesdk.VERecorder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout

/**
 * The dance recorder and editor, opened as the extension tab's fun-record card opens them: the
 * recorder asks for its permissions, offers the dances and songs, counts down, records, re-records
 * and finishes into the editor; the editor takes a background from the server's templates, plays
 * the preview and publishes the work with its progress, then opens the player on it, where the
 * new work can be deleted.
 */
class FunnyRecorderTest : StandInTest() {
    private val permissions = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    private fun idleUntil(what: String, done: () -> Boolean) = com.dallaren.android.eb.idleUntil(what, Duration.ofMillis(50), done)

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The start up to the home screen's tasks, and the recorder's route from the extension tab's card. */
    private fun openRecorderFromTheCard(grant: Boolean): FunnyRecorderActivity {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        Agreement.accept()
        idleUntil("a device id") { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }
        SongInitTask().execute()
        MiraPluginDownloadTask().execute()
        idleUntil("the dance plugin") { Mira.getPlugin("com.dallaren.android.eb.dancer")?.isInstalled == true }
        val host = Robolectric.buildActivity(ExtendHostActivity::class.java).setup().get()
        val tab = EbExtendTabFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // the tab's answer from the server: its brands, and the recommended dance on the card
        idleUntil("the extension tab") { (tab.view?.findViewById<TabLayout?>(R.id.a52)?.tabCount ?: 0) == 2 }
        tab.requireView().findViewById<View>(R.id.r0).performClick()
        var intent: Intent? = null
        idleUntil("the recorder's route") { intent = shadowOf(host).nextStartedActivity; intent != null }
        assertEquals(FunnyRecorderActivity::class.java.name, intent!!.component?.className)
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        }
        return Robolectric.buildActivity(FunnyRecorderActivity::class.java, intent).setup().also { recorderScreen = it }.get()
    }

    private var recorderScreen: ActivityController<FunnyRecorderActivity>? = null

    /** The recorder is closed after each test, as a user leaves it: its guide video's answer, if late, opens nothing in the next test. */
    @After
    fun closeTheRecorder() {
        recorderScreen?.pause()?.stop()?.destroy()
    }

    @Test
    fun aDanceIsRecordedReRecordedEditedAndPublished() {
        val recorder = openRecorderFromTheCard(grant = true)
        idleFor(100)
        val page = recorder.supportFragmentManager.findFragmentByTag("DanceRecorderFragment") as FunnyRecorderFragment
        val view = page.requireView()
        assertEquals("Hello Song Dance", view.findViewById<TextView>(R.id.a3m).text.toString())

        // choose: the dances and songs from the server; the songs' tab, and a song
        view.findViewById<View>(R.id.a3m).performClick()
        val list = page.danceListView!!
        idleUntil("the dances") { list.findViewById<RecyclerView>(R.id.x3).adapter?.itemCount == 2 }
        list.findViewById<View>(R.id.kr).performClick()
        idleFor(100)
        // the two tabs sit side by side, each with its name, so a finger finds each
        val (songs, books) = listOf(R.id.kr, R.id.a2d).map { id -> android.graphics.Rect().also { list.findViewById<View>(id).getHitRect(it) } }
        assertTrue(!songs.isEmpty && !books.isEmpty && !android.graphics.Rect.intersects(songs, books))
        val rows = list.findViewById<RecyclerView>(R.id.x3)
        assertEquals(1, rows.adapter?.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.q2).performClick()
        assertEquals("Wash Your Hands", view.findViewById<TextView>(R.id.a3m).text.toString())
        assertEquals("fr-3", page.funnyRecordInfo?.funnyRecordId)

        // the countdown, then recording
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.pt).visibility)
        idleUntil("recording") { page.videoRecorderPresenter?.isRecording == true }
        assertTrue(view.findViewById<View>(R.id.pt).visibility != View.VISIBLE)
        // the song's guide video plays beside the camera
        idleUntil("the guide video") { page.videoRecorderPresenter?.player?.getPlayState() == IMediaPlayer.PLAYBACK_STATE_PLAYING }
        idleFor(2000)
        assertTrue(page.recorder!!.recordedDuration >= 2000)

        // re-record, confirmed: what was recorded goes, the countdown runs again
        view.findViewById<View>(R.id.dance_rerecord).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals(0L, page.recorder!!.recordedDuration)
        idleUntil("recording again") { page.videoRecorderPresenter?.isRecording == true }
        idleFor(1500)

        // finish: the produce panel writes the work's files and opens the editor on them
        view.findViewById<View>(R.id.dance_finish).performClick()
        val panel = ShadowDialog.getLatestDialog() as AlertDialog
        panel.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(10)
        val toEditor = shadowOf(recorder).nextStartedActivity
        assertEquals(FunnyRecordEditorActivity::class.java.name, toEditor.component?.className)
        assertTrue(recorder.isFinishing)
        val video = File(toEditor.getStringExtra("video_path")!!)
        assertTrue(VERecorder.durationOf(video) in 1500..1700)
        assertTrue(File(toEditor.getStringExtra("audio_path")!!).length() > 44)
        assertEquals("fr-3", toEditor.getParcelableExtra<FunnyRecordInfo>("dance_info")?.funnyRecordId)

        // the editor: the preview plays; the server's backgrounds, one downloaded and chosen
        val editor = Robolectric.buildActivity(FunnyRecordEditorActivity::class.java, toEditor).setup().get()
        assertTrue(editor.presenter!!.isPlaying)
        idleFor(1000)
        assertEquals("00:01", editor.findViewById<TextView>(R.id.a4l).text.toString())
        val backgrounds = editor.findViewById<RecyclerView>(R.id.x2)
        idleUntil("the backgrounds") { backgrounds.adapter?.itemCount == 3 }
        backgrounds.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.px).performClick()
        idleUntil("the background chosen") { editor.presenter!!.currentTemplateId == "t-1" }
        assertTrue(File(editor.presenter!!.canvasFilterParam.imagePath).length() > 0)
        editor.findViewById<View>(R.id.of).performClick()
        assertTrue(!editor.presenter!!.isPlaying)

        // publish: written, uploaded with its progress, the work created, the player opened on it
        editor.findViewById<View>(R.id.a4o).performClick()
        val upload = ShadowDialog.getLatestDialog() as UploadProgressDialog
        assertTrue(upload.isShowing)
        var toPlayer: Intent? = null
        idleUntil("the player") { toPlayer = shadowOf(editor).nextStartedActivity; toPlayer != null }
        assertEquals(100, upload.progressBar!!.progress)
        assertEquals(FunnyPlayerActivity::class.java.name, toPlayer!!.component?.className)
        assertEquals("w-new-1", toPlayer!!.getStringExtra("works_id"))
        assertTrue(toPlayer!!.getBooleanExtra("exist_bg", false))
        val published = File(toPlayer!!.getStringExtra("works_video_path")!!)
        assertArrayEquals(published.readBytes(),
            standin.routes.MediaRoutes.UPLOADS[toPlayer!!.getStringExtra("works_video_id")])
        assertTrue(editor.isFinishing)

        // the new work is the server's: deleted from its player, confirmed, it goes
        val player = Robolectric.buildActivity(FunnyPlayerActivity::class.java, toPlayer).setup().get()
        player.findViewById<View>(R.id.o8).performClick()
        idleFor(10)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.q3).performClick()
        idleFor(10)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the new work deleted") { player.isFinishing }
    }

    /** A next page of dances goes in under the shown ones, each a row of its own. */
    @Test
    fun aNextPageOfDancesShowsUnderTheFirst() {
        val recorder = openRecorderFromTheCard(grant = true)
        idleFor(100)
        val page = recorder.supportFragmentManager.findFragmentByTag("DanceRecorderFragment") as FunnyRecorderFragment
        page.requireView().findViewById<View>(R.id.a3m).performClick()
        val list = page.danceListView!!
        val rows = list.findViewById<RecyclerView>(R.id.x3)
        idleUntil("the dances") { rows.adapter?.itemCount == 2 }
        idleFor(100)
        val next = FunnyRecordInfo().apply { funnyRecordId = "fr-9"; name = "Row Your Boat"; type = 1 }
        list.loadMoreFunnyRecordInfoList(listOf(next), 1, null)
        idleFor(100)
        assertEquals("Row Your Boat", rows.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.a3o)?.text?.toString())
    }

    /** Spacing set on the decoration: a list's end rows take the edge spacing, and its rows share the spacing between them. */
    @Test
    fun theSpacingDecorationSpacesAListsRows() {
        val list = RecyclerView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = DanceRecyclerAdapter({}, {}).apply {
            setRecordInfoList((1..3).map { FunnyRecordInfo().apply { funnyRecordId = "fr-$it"; name = "Dance $it" } }, null)
        }
        list.addItemDecoration(SpacingDecoration().apply { verticalSpacing = 20; sideSpacing = 8; edgeSpacing = 12 })
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val manager = list.layoutManager!!
        val insets = (0 until list.childCount).map { list.getChildAt(it) }.map {
            listOf(manager.getLeftDecorationWidth(it), manager.getTopDecorationHeight(it), manager.getRightDecorationWidth(it), manager.getBottomDecorationHeight(it))
        }
        assertEquals(listOf(listOf(8, 12, 8, 10), listOf(8, 10, 8, 10), listOf(8, 10, 8, 12)), insets)
    }

    /** The recorder paused during its countdown records nothing; back, it counts down again and records. */
    @Test
    fun aCountdownPausedRecordsNothingTillTheRecorderIsBack() {
        val recorder = openRecorderFromTheCard(grant = true)
        idleFor(100)
        val page = recorder.supportFragmentManager.findFragmentByTag("DanceRecorderFragment") as FunnyRecorderFragment
        val countdown = page.requireView().findViewById<View>(R.id.pt)
        page.requireView().findViewById<View>(R.id.dance_record).performClick()
        assertEquals(View.VISIBLE, countdown.visibility)
        // the page paused (its screen covered) till the countdown would have ended, then resumed
        val lifecycle = { state: androidx.lifecycle.Lifecycle.State ->
            recorder.supportFragmentManager.beginTransaction().setMaxLifecycle(page, state).commitNow()
        }
        lifecycle(androidx.lifecycle.Lifecycle.State.STARTED)
        idleFor(10000)
        assertTrue(page.videoRecorderPresenter?.isRecording != true)
        lifecycle(androidx.lifecycle.Lifecycle.State.RESUMED)
        assertEquals(View.VISIBLE, countdown.visibility)
        idleUntil("recording") { page.videoRecorderPresenter?.isRecording == true }
    }

    @Test
    fun theEffectPanelDownloadsAndAppliesAnEffectAndNoEffectClearsIt() {
        val recorder = openRecorderFromTheCard(grant = true)
        idleFor(100)
        val page = recorder.supportFragmentManager.findFragmentByTag("DanceRecorderFragment") as FunnyRecorderFragment
        page.requireView().findViewById<View>(R.id.dance_effect).performClick()
        val panel = page.effectPanelDialog!!
        assertTrue(panel.isShowing)
        val props = panel.findViewById<RecyclerView>(R.id.dance_effect_props)
        val filters = panel.findViewById<RecyclerView>(R.id.dance_effect_filters)
        idleUntil("the effects") { props.adapter?.itemCount == 3 && filters.adapter?.itemCount == 2 }
        val rows = props.adapter as EffectRecyclerAdapter
        assertEquals(listOf(null, "Bunny Ears", "Star Glasses"), rows.effectItems.map { it.effect?.name })

        // an effect not yet downloaded: downloaded first, then applied and shown chosen
        val engine = page.recorder!!.recorderEngine
        idleFor(100)
        props.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.q4).performClick()
        assertTrue(rows.effectItems[2].isDownloading)
        idleUntil("the effect applied") { engine.effectPath != null }
        assertEquals("sticker: star glasses over the eyes", File(engine.effectPath).readText())
        assertTrue(page.recorder!!.isDownloaded(rows.effectItems[2].effect!!))
        assertEquals("e-102", page.videoRecorderPresenter!!.selectedProp)
        assertTrue(rows.effectItems[2].isSelected && !rows.effectItems[2].isDownloading)

        // 'no effect' takes it off
        idleFor(100)
        props.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.q4).performClick()
        assertNull(engine.effectPath)
        assertNull(page.videoRecorderPresenter!!.selectedProp)
        assertTrue(rows.effectItems[0].isSelected && !rows.effectItems[2].isSelected)
    }

    @Test
    fun withoutThePermissionsTheRecorderOffersSettingsOrExit() {
        val recorder = openRecorderFromTheCard(grant = false)
        val request = shadowOf(recorder).lastRequestedPermission
        assertNotNull(request)
        recorder.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { -1 })
        idleFor(100)
        assertEquals(null, recorder.supportFragmentManager.findFragmentByTag("DanceRecorderFragment"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleFor(10)
        assertTrue(recorder.isFinishing)
    }

    @Test
    fun aWorkTheEditorCannotWriteIsOfferedToBeGivenUp() {
        Agreement.accept()
        val app = RuntimeEnvironment.getApplication()
        val recording = com.dallaren.android.eb.dancer.recorder.DanceRecorder(app)
        assertTrue(recording.startPreview() && recording.startRecord())
        idleFor(500)
        val (video, audio) = recording.finish()!!
        val intent = Intent(app, FunnyRecordEditorActivity::class.java)
            .putExtra("video_path", video.path).putExtra("audio_path", audio.path)
        val editor = Robolectric.buildActivity(FunnyRecordEditorActivity::class.java, intent).setup().get()
        assertTrue(editor.presenter!!.isPlaying)

        // the recorded video is gone: writing the work fails, the editor is built again, and the
        // dialog's button gives the upload up
        assertTrue(video.delete())
        editor.findViewById<View>(R.id.a4o).performClick()
        val upload = ShadowDialog.getLatestDialog() as UploadProgressDialog
        assertEquals(editor.getString(R.string.f3), upload.titleView!!.text.toString())
        assertEquals(View.VISIBLE, upload.resultGroup!!.visibility)
        assertTrue(!editor.presenter!!.isUploading)
        upload.actionButton!!.performClick()
        idleFor(10)
        assertTrue(!upload.isShowing)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.pw).visibility)
    }
}
