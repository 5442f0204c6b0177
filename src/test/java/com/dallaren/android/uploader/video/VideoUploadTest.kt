/*
 * Uploads a generated video file through VideoEbUploader and reads the listener's outcome from a
 * queue. Each listener callback except progress adds one line to results. poll with a timeout
 * therefore waits for the first outcome, and it returns null if none arrives within ten seconds.
 * The success test then compares the bytes held by the media route with the file's own bytes.
 */
package com.dallaren.android.uploader.video

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.uploader.VideoEbUploader
import com.dallaren.android.eb.uploader.listener.OnVideoUploaderEyListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class VideoUploadTest : StandInTest() {
    /**
     * The listener's callbacks feed this queue. A blocking queue lets the test thread wait for
     * them.
     */
    private val results = LinkedBlockingQueue<String>()
    private val listener = object : OnVideoUploaderEyListener {
        override fun onUploadSignFailed(errNo: Int, errTips: String) { results.add("sign failed $errNo") }
        override fun onUploadProgress(progress: Long) {}
        override fun onUploadFileSuccess(vid: String, coverTosUri: String) { results.add("vid $vid $coverTosUri") }
        override fun onUploadFileFailed(errNo: Int, errTips: String) { results.add("failed $errTips") }
    }

    /** The app's start, behind the agreement: its network start sets up the API client. */
    private fun setUp() {
        Agreement.accept()
    }

    @Test
    fun aVideoIsUploadedWithTheAuthorizationAndItsIdReachesTheCaller() {
        setUp()
        // 200,000 bytes cycling through 0 to 250. A dropped or reordered chunk would therefore
        // change the bytes compared below.
        val video = File.createTempFile("dance", ".mp4").apply { writeBytes(ByteArray(200_000) { (it % 251).toByte() }) }
        VideoEbUploader(listener).upload(video.path)

        val result = results.poll(10, TimeUnit.SECONDS)!!
        assertTrue(result, result.startsWith("vid v"))
        // The line reads "vid <vid> <cover>", so splitting it on spaces gives the video id at
        // index 1 and the cover URI at index 2.
        val vid = result.split(" ")[1]
        assertEquals("cover/$vid", result.split(" ")[2])
        assertArrayEquals(video.readBytes(), standin.routes.MediaRoutes.UPLOADS[vid])
    }

    @Test
    fun aMissingFileIsReportedAfterTheAuthorization() {
        setUp()
        // This path never exists, so the upload ends in onUploadFileFailed with the tips "file not
        // exists".
        VideoEbUploader(listener).upload(File("missing.mp4").path)
        assertEquals("failed file not exists", results.poll(10, TimeUnit.SECONDS))
    }
}
