/*
 * Re-sends a request while the response is not 2xx, making up to retryCount extra attempts.
 */
package com.ss.android.ey.eduminigame.init.dependency.interceptor

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(
    private val retryCount: Int
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val result = PatchProxy.proxy(arrayOf<Any>(chain), this, changeQuickRedirect, false, 9522)
        if (result.isSupported) {
            return result.result as Response
        }


        val request = chain.request()
        var response = chain.proceed(request)
        var retryTimes = 0
        // With retryCount 2 and three 500 responses, three calls are made and the third response
        // is returned. Exceptions from proceed are not caught. A retryCount of zero or less means
        // a single attempt.
        while (!response.isSuccessful && retryTimes < retryCount) {
            retryTimes++
            response.close()
            response = chain.proceed(request)
        }
        return response
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
