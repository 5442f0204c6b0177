/*
 * Uploads real PNG files through the app's image uploader and checks the result list passed to its
 * callback. Each test accepts the agreement first, so the app's network start has set up the API
 * client. The success test goes through MultiImageUploader, which asks the API for an
 * authorization before it uploads. The failure test calls ImageUploadHandler directly with a
 * made-up authorization. Callbacks arrive off the test thread, so a CountDownLatch holds the test
 * until one of them fires, for at most ten seconds.
 */
package com.dallaren.android.uploader.image

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.mine.util.MultiImageUploader
import com.dallaren.android.uploader.account.UploadConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class ImageUploadHandlerTest : StandInTest() {
    /** The app's start, behind the agreement (its network start sets up the API client). */
    @Before
    fun start() {
        Agreement.accept()
    }

    /**
     * Upload settings used only by the direct startUpload call in the failure test.
     */
    private val config = object : UploadConfig {
        override fun uploaderDomain() = "images.upload.example"
        override fun getUserKey() = "user-key"
        override fun isBoe() = false
    }

    @Test
    fun imagesAreUploadedWithTheAuthorizationAndTheirUrisReachTheCaller() {
        val image = File.createTempFile("upload", ".png")
        // A 40 by 30 image, so that the width and height read back from the result's meta info can
        // be told apart.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image)

        // the app's uploader asks the app's API for the authorization (image/upload/auth) first
        val done = CountDownLatch(1)
        // items and failed are written by the callback and read after await returns. Counting the
        // latch down after the writes makes them visible to the test thread.
        var items: List<ImageUploadItem> = emptyList()
        var failed = true
        MultiImageUploader.upload(arrayOf(image.path), { list, hasError ->
            items = list
            failed = hasError
            done.countDown()
        }, { done.countDown() })
        assertTrue(done.await(10, TimeUnit.SECONDS))

        assertFalse(failed)
        val item = items.single()
        assertEquals(0, item.fileIndex)
        // The returned uri is the key under which the media route stored the uploaded bytes.
        assertTrue(standin.routes.MediaRoutes.UPLOADS.containsKey(item.uri))
        assertEquals(40, item.metaInfo!!.width)
        assertEquals(30, item.metaInfo!!.height)
        assertEquals("png", item.metaInfo!!.format)
    }

    @Test
    fun anUploadWithoutAValidAuthorizationFails() {
        val image = File.createTempFile("upload", ".png")
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image)
        val done = CountDownLatch(1)
        var failed = false
        // items starts non-empty, so the emptiness check proves that the callback replaced it.
        var items: List<ImageUploadItem> = listOf(ImageUploadItem())
        // The server never issued "forged" as an authorization, so the upload must report an error
        // and no items.
        ImageUploadHandler().startUpload(config, "forged", arrayOf(image.path)) { list, hasError ->
            items = list
            failed = hasError
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertTrue(failed)
        assertTrue(items.isEmpty())
    }
}
