/*
 * Hooks a file-chooser handler into the container's extendable WebChromeClient. Installing the
 * outer extension installs the inner handler onto the chrome client. The inner handler then
 * registers a listener for the "onShowFileChooser" event. When a page asks for a file, the
 * listener passes the request to fileChooserHelper on Lollipop and above. If a helper is set and
 * returns true, the event is consumed; otherwise the default handling runs. The helper is read at
 * each request, so it can be assigned after install.
 */
package com.ss.android.ex.webview.webx

import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bytedance.webx.Extension
import com.bytedance.webx.core.ExtendableComponent
import com.bytedance.webx.core.webview.WebViewContainer
import com.bytedance.webx.core.webview.client.WebChromeClientBridge

class FileChooserExtension : Extension<WebViewContainer>() {

    /**
     * FileChooser Helper
     */
    var fileChooserHelper: FileChooserHelper? = null

    /**
     * Created together with the outer extension and handed to the installer in onInstall.
     */
    private val fileChooserEvents: FileChooserEventHandler = FileChooserEventHandler()

    override fun onInstall(installer: Extension.Installer?) {
        // With a null installer nothing is installed, and file chooser requests keep their default
        // handling.
        if (installer != null) {
            installer.install(
                contextItem.extendableWebChromeClient as ExtendableComponent,
                fileChooserEvents
            )
        }
    }

    inner class FileChooserEventHandler : Extension<WebChromeClientBridge>() {

        /**
         * WebChromeClient的监听事件
         */
        private val chromeEventListener: WebChromeClientBridge.ChromeEventListener =
            object : WebChromeClientBridge.ChromeEventListener() {
            // Ties this listener to the inner handler that registered it.
            override fun getProvider(): Extension<*> {
                return this@FileChooserEventHandler
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>?>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Copied to a local because the mutable property cannot be smart-cast after
                    // the null check.
                    val helper: FileChooserHelper? = fileChooserHelper
                    if (helper != null
                        && helper.onShowFileChooser(webView!!, filePathCallback!!, fileChooserParams!!)
                    ) {
                        return true
                    }
                }
                // Reached below API 21, when no helper is set, or when the helper returns false.
                return super.onShowFileChooser(
                    webView,
                    filePathCallback,
                    fileChooserParams
                )
            }
        }

        override fun onInstall(installer: Extension.Installer?) {
            // The event name string must match the overridden method for the listener to receive
            // the call.
            registerListener(
                "onShowFileChooser",
                chromeEventListener
            )
        }
    }


}
