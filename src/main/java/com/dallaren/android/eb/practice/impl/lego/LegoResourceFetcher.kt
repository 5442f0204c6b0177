/*
 * Fetches a text resource by key from a CDN and delivers it to success or error callbacks on the
 * main scheduler. It keeps the three most recently used bodies in an in-memory LRU cache.
 * fetchByResourceKey checks the cache first and goes to the network only on a miss or an empty
 * entry. The network path resolves the key to a full URL, runs a GET on the io scheduler, caches
 * the body and emits it. Both paths return a Disposable; disposing it stops the callbacks. The
 * object is a singleton, so the cache is shared by all callers in the process.
 */
package com.dallaren.android.eb.practice.impl.lego

import android.text.TextUtils
import android.util.LruCache
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.selrirex.android.network.api.TTNetHandlerDel
import com.dallaren.android.eb.practice.api.IEbLegoResFetcher
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okio.Okio

object LegoResourceFetcher : IEbLegoResFetcher {

    const val TAG = "LegoResourceFetcher"

    /**
     * Gives Java callers a static accessor that returns this same object.
     */
    @JvmStatic
    fun getInst() = LegoResourceFetcher

    /**
     * Holds at most three entries, since the default sizeOf counts each entry as 1. A fourth key
     * evicts the least recently used one.
     */
    private val legoResCache = LruCache<String, String>(3)

    override fun fetchByResourceKey(
        resourceKey: String,
        onFetchDataSucceed: (response: String) -> Unit,
        onFetchDataError: (message: String?) -> Unit
    ): Disposable {
        val legoData = legoResCache.get(resourceKey)
        // isEmpty treats null and "" alike, so an empty cached body still leads to a network
        // fetch.
        if (!TextUtils.isEmpty(legoData)) {
            return getSimpleDisposable(legoData!!, onFetchDataSucceed, onFetchDataError)
        }
        return fetchLogoDataActually(resourceKey, { onFetchDataSucceed(it) }, onFetchDataError)
    }

    /**
     * Returns the cached body or null and never touches the network. A hit also marks the entry as
     * most recently used.
     */
    override fun fetchLogoDataLocal(resourceKey: String) =
        legoResCache.get(resourceKey) ?: null

    override fun fetchLogoDataActually(
        resourceKey: String,
        onFetchDataSucceed: (response: String) -> Unit,
        onFetchDataError: (message: String?) -> Unit
    ): Disposable {
        // The emitter only ever calls onNext or onError, never onComplete.
        return Observable.create<String> { emitter ->
            if (TextUtils.isEmpty(resourceKey)) {
                emitter.onError(RuntimeException("resourceKey is empty"))
                return@create
            }
            // orEmpty turns a null conversion result into "", which is still passed to the
            // request.
            val url = CDNUrlConvertUtilsDel.fetchWholeUrlForObj(resourceKey).orEmpty()
            val netResponse = TTNetHandlerDel.get(url, false, 1024 * 1024, null)
            LogDelegator.d(
                "testCDN",
                "lego: " + url + ", netcode : " + netResponse?.code()
                    .toString() + " netresponse : " + netResponse
            )
            // The error text is the error body read as UTF-8. It falls back to "response is null"
            // when there is no response or no error body.
            if (netResponse == null || !netResponse.isSuccessful) {
                val errorMsg = netResponse?.errorBody()?.`in`()?.let { Okio.buffer(Okio.source(it)).use { s -> s.readUtf8() } }
                    ?: "response is null"
                emitter.onError(RuntimeException(errorMsg))
                return@create
            }
            val jsonString = netResponse.body()
            if (jsonString == null) {
                emitter.onError(RuntimeException("json parse failed or no video module"))
                return@create
            }
            // The body is cached before it is emitted, so a later call for the same key hits the
            // cache even if this subscriber was disposed.
            legoResCache.put(resourceKey, jsonString)
            emitter.onNext(jsonString)
        }.subscribeOn(PrekScheduler.io()).observeOn(PrekScheduler.main())
            .subscribe(
                { onFetchDataSucceed(it) },
                { onFetchDataError(it.message) }
            )

    }

    private fun getSimpleDisposable(
        legoData: String,
        onFetchDataSucceed: (legoData: String) -> Unit,
        onFetchDataError: (message: String?) -> Unit
    ): Disposable {
        // A cache hit is still delivered asynchronously, via computation and then main. The
        // callbacks therefore never run inside the fetchByResourceKey call itself.
        return Observable.create<String> { emitter ->
            emitter.onNext(legoData)
        }.subscribeOn(PrekScheduler.computation()).observeOn(PrekScheduler.main())
            .subscribe(
                { onFetchDataSucceed(it) },
                { onFetchDataError(it.message) }
            )
    }
}
