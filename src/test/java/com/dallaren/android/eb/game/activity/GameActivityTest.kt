package com.dallaren.android.eb.game.activity

import android.Manifest
import android.os.Looper
import android.view.View
import com.dallaren.android.eb.R
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.task.MiniGameInitTask
import com.selrirex.android.common.ui.widget.BookLoadingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A module game (//game/main, GameServiceImpl.enterGame) opens on its loading cover while its package loads. */
@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    @Before
    fun setUp() {
        StandInServer.start()
        // the child is past the privacy agreement: the start's tasks set up the services and the router
        Agreement.accept()
        // the task the home screen's first resume runs: the mini-game runtime and the game's bridges
        MiniGameInitTask().run()
    }

    @Test
    fun aGameOpensOnItsLoadingCover() {
        val app = RuntimeEnvironment.getApplication()
        GameServiceDelegate.testGame("g-1", StandInServer.url() + "/bookres/g-1.zip", 2)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GameActivity::class.java.name, intent.component?.className)

        // the child allows the microphone the game asks for
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<BookLoadingView>(R.id.l8).visibility)
        // the package arrives and the module's study id is fetched: the screen stays open for the game
        val end = System.currentTimeMillis() + 20_000
        while (!(activity.resLoadFlag && activity.studyIdLoaded) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.resLoadFlag && activity.studyIdLoaded)
        // the game the runtime loads (the settings' default id) is served, so no load error closes it
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
