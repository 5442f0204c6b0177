/*
 * Wraps a callback-style bitmap load in an RxJava ObservableOnSubscribe so the share image loader
 * can run it on a scheduler. subscribe hands the url to PreKImage.loadBitmap. Its first callback
 * turns a bitmap into onNext followed by onComplete, and its second callback turns a load failure
 * into onError. PatchProxy is checked against the companion changeQuickRedirect at the start of
 * subscribe and of the success callback, and the normal body is skipped whenever it reports
 * isSupported.
 */
package com.dallaren.android.eb.share

import android.graphics.Bitmap
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.image.PreKImage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits at most one Bitmap and then completes. A null url emits nothing, so neither consumer
 * runs; a null bitmap ends the stream with an error.
 */
class BitmapSubscriber (
    //图片资源
    private val url: String?
) : ObservableOnSubscribe<Bitmap> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        // When PatchProxy reports isSupported, nothing is emitted and the stream is left open.
        if (PatchProxy.proxy(
                arrayOf<Any>(emitter), this,
                changeQuickRedirect, false, 8576
            ).isSupported
        ) return
        //调用loadBitmap加载图片资源
        try {
            if (url != null) {
                PreKImage.loadBitmap(url, {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(it), this,
                            changeQuickRedirect, false, 8575
                        ).isSupported
                    ) return@loadBitmap
                    //在该回调中通过emitter.onNext(bitmap)将图片资源传递回去。
                    if (it != null) {
                        //通过emitter.onNext(bitmap)将图片资源传递回去
                        emitter.onNext(it)
                        //加载事件完成
                        emitter.onComplete()
                    } else if (!emitter.isDisposed) {
                        emitter.onError(Exception("Image load failed: $url"))
                    }
                }, {
                    // onError is sent here and in the null-bitmap branch only while the emitter is
                    // not disposed, so a subscriber that has already disposed gets no error.
                    if (!emitter.isDisposed) {
                        emitter.onError(Exception("Image load failed: $url"))
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown while calling loadBitmap become onError, including any thrown by a
            // callback that loadBitmap runs before it returns.
            emitter.onError(e)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
