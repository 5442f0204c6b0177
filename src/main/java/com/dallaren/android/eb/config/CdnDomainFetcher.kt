/*
 * Fetches CDN domains from the server for the dynamic CDN feature and reports them to a
 * ResponseCallback as a string. The request runs on the PrekScheduler io pool and its result is
 * delivered on the Android main thread. Both the success path and the failure path end in one
 * onResponse call.
 */
package com.dallaren.android.eb.config

import com.dallaren.android.cdn.CdnDomainCallback
import com.dallaren.android.cdn.ResponseCallback
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.json.GsonHelper
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class CdnDomainFetcher : CdnDomainCallback {
    override fun fetchCdnDomains(callback: ResponseCallback) {
        Pb_Service.getGetCdnDomainsRxJava(Pb_Service.GetGetCdnDomainsRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(DomainResponseConsumer(callback), DomainErrorConsumer(callback))
    }

    // Reports the response as JSON on success, an empty string otherwise
    class DomainResponseConsumer(private val callback: ResponseCallback) : Consumer<Any?> {
        override fun accept(it: Any?) {
            // A value of any other type throws ClassCastException here.
            val response = it as Pb_Service.GetGetCdnDomainsResponse
            if (response.errNo == 0){
                callback.onResponse(GsonHelper.toJson(response))
            }else{
                callback.onResponse("")
            }
        }

    }

    class DomainErrorConsumer(private val callback: ResponseCallback) : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            callback.onResponse("")
        }

    }

}
