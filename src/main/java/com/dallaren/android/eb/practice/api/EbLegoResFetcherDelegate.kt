/*
 * Forwards every resource fetch to the IEbLegoResFetcher implementation that the service manager
 * supplies. That implementation is looked up once, on first use of the object.
 */
package com.dallaren.android.eb.practice.api

import com.bytedance.news.common.service.manager.ext.impl
import io.reactivex.disposables.Disposable

object EbLegoResFetcherDelegate: IEbLegoResFetcher {

    /**
     * The !! makes first access throw if no implementation is registered.
     */
    private val delegate: IEbLegoResFetcher = impl(IEbLegoResFetcher::class)!!

    override fun fetchByResourceKey(
        resourceKey: String,
        onFetchDataSucceed: (data: String) -> Unit,
        onFetchDataError: (throwable: String?) -> Unit
    ): Disposable {
        return delegate.fetchByResourceKey(resourceKey, onFetchDataSucceed, onFetchDataError)
    }

    /**
     * Whatever the delegate returns, null included, reaches the caller unchanged.
     */
    override fun fetchLogoDataLocal(resourceKey: String): String? {
        return delegate.fetchLogoDataLocal(resourceKey)
    }

    override fun fetchLogoDataActually(
        resourceKey: String,
        onFetchDataSucceed: (data: String) -> Unit,
        onFetchDataError: (throwable: String?) -> Unit
    ): Disposable? {
        // Unlike fetchByResourceKey, this may return a null Disposable, so callers must check
        // before disposing.
        return delegate.fetchLogoDataActually(resourceKey, onFetchDataSucceed, onFetchDataError)
    }
}
