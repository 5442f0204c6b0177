/*
 * Implements the share image loader by running BitmapSubscriber on the io scheduler. The result is
 * delivered on the Android main thread to ImageLoadSuccessConsumer or ImageLoadFailureConsumer,
 * and both of them call the host callback and report timing.
 */
package com.dallaren.android.eb.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareImageHelper : com.bytedance.ug.sdk.share.api.host.ShareImageLoader {
    override fun loadImage(url: String?, callback: com.bytedance.ug.sdk.share.api.host.ShareImageLoader.Callback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url, callback), this,
                changeQuickRedirect, false, 8579
            ).isSupported
        ) return
        LogDelegator.d("ShareHelper", "Image load: $url")
        // The same start value goes to both consumers, so the reported use time is measured from
        // this call.
        val start = System.currentTimeMillis()
        // The returned Disposable is not kept, so the load cannot be cancelled from here. Because
        // of observeOn, the host callback is invoked on the main thread.
        Observable.create(BitmapSubscriber(url))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ImageLoadSuccessConsumer(callback, url, start),
                ImageLoadFailureConsumer(url, callback, start)
            )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
