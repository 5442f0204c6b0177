/*
 * Turns image-upload steps into small callback objects: RxJava consumers that map an auth response
 * or an error to plain callbacks, a no-argument action, and a two-string action that starts an
 * ImageUploadHandler upload. UploadAuthConsumer hands out an (auth, accessKey) pair, and
 * UploadAction takes a (token, userKey) pair of the same shape, so one can feed the other. Each
 * body runs only when PatchProxy.proxy, given that class's own changeQuickRedirect, does not
 * report a supported result.
 */
package com.dallaren.android.eb.feedback.history.impl.utils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.network.api.AppNetConstDel
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.uploader.account.UploadConfig
import com.dallaren.android.uploader.image.ImageUploadHandler
import com.dallaren.android.uploader.image.ImageUploadItem

import io.reactivex.functions.Consumer

object ImageUploadHelper {
    class UploadAuthConsumer<T> (private val success : (
        String,
        String
    ) -> Unit) : Consumer<T> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun accept(t: T) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(t),
                    this,
                    changeQuickRedirect,
                    false,
                    2030
                ).isSupported
            ) {
                return
            }
            // The generic T is only nominal: t must really be a GetImageUploadAuthResponse, and
            // any other type fails this cast before success is called.
            val response = t as Pb_Service.GetImageUploadAuthResponse
            success(response.data.auth, response.data.accessKey)
        }
    }

    /**
     * Ignores the value it receives and only runs fail, so no error details reach the callback.
     */
    class UploadErrorConsumer<T> (private val fail : () -> Unit) : Consumer<T> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun accept(t: T) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(t),
                    this,
                    changeQuickRedirect,
                    false,
                    2031
                ).isSupported
            ) {
                return
            }
            fail()
        }
    }

    /**
     * Adapts a no-argument callback to Function0 so it can be passed where a () -> Unit is
     * expected, with the patch check in front.
     */
    class TokenFailedAction(private val onTokenFailed: () -> Unit) :
        Function0<Unit> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override operator fun invoke() {
            if (PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    2035
                ).isSupported
            ) {
                return
            }
            onTokenFailed()
        }
    }

    class UploadAction(
        private val paths: Array<String>,
        private val uploadFinish: (List<ImageUploadItem>, Boolean) -> Unit
    ) : Function2<String, String, Unit> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override operator fun invoke(token: String, userKey: String) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(token, userKey), this, changeQuickRedirect, false, 2034
                ).isSupported
            ) {
                return
            }
            // Each call builds a fresh handler and config; userKey goes into the config, while
            // token, all paths and the uploadFinish callback (uploaded items plus a Boolean) are
            // passed directly.
            ImageUploadHandler().startUpload(UploaderConfig(userKey), token, paths, uploadFinish)
        }

        /**
         * Supplies the upload settings; getUserKey returns the stored key with no patch check,
         * unlike the two methods below.
         */
        private class UploaderConfig(private val userKey: String) :
            UploadConfig {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }

            override fun getUserKey(): String {
                return userKey
            }

            override fun isBoe(): Boolean {
                    val proxy = PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        2032
                    )
                    return if (proxy.isSupported) {
                        proxy.result as Boolean
                    } else AppNetConstDel.isUsingBoe()
                }

            override fun uploaderDomain(): String {
                val proxy = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    changeQuickRedirect,
                    false,
                    2033
                )
                return if (proxy.isSupported) {
                    proxy.result as String
                } else {
                    // Calls isBoe() rather than AppNetConstDel directly, so a patched isBoe also
                    // changes which of the two fixed domain strings is returned.
                    if (!isBoe()) "uploader.example" else "uploader.boe-gateway.example"
                }
            }
        }
    }

    /**
     * The nested classes pass their own companion fields to PatchProxy, not this one.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
