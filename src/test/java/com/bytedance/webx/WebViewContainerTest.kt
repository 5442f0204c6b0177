/*
 * Checks that a page's file input reaches a picker through a web container built with
 * FileChooserExtension. The extension is added with a hook that hands it a FileChooserHelper for
 * the activity. The container comes from the repository entry for WebViewComponent, and its
 * WebChromeClient's onShowFileChooser is called directly with Params. After an activity is started
 * for result, the test feeds a result back through the same helper and expects the callback to
 * receive exactly that Uri.
 */
package com.bytedance.webx

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import com.bytedance.webx.core.webview.WebViewComponent
import com.ss.android.ex.webview.webx.FileChooserExtension
import com.ss.android.ex.webview.webx.FileChooserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewContainerTest {

    /**
     * Minimal parameters for a single-file image pick; createIntent gives an image GET_CONTENT
     * intent.
     */
    private class Params : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }

    @Test
    fun pageFileInputGoesThroughTheInstalledExtensionToThePicker() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val helper = FileChooserHelper(activity)
        val config = ExtensionConfig.ExtensionConfigBuilder()
            .addExtension(FileChooserExtension::class.java) { (it as FileChooserExtension).fileChooserHelper = helper }
            .build()
        val container = ExtensionRepository.get(WebViewComponent::class.java).createContainer(activity, config)

        var picked: Array<Uri?>? = null
        // The !! fails the test if the container has no WebChromeClient set.
        val answered = shadowOf(container).webChromeClient!!
            .onShowFileChooser(container, ValueCallback { picked = it }, Params())

        assertEquals(true, answered)
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        // The result uses the helper's own REQUEST_CODE and RESULT_OK. The test calls the helper
        // directly in place of the activity's result delivery.
        helper.onActivityResult(FileChooserHelper.REQUEST_CODE, Activity.RESULT_OK, Intent().setData(Uri.parse("content://x/1")))
        assertEquals(listOf(Uri.parse("content://x/1")), picked?.toList())
    }
}
