package com.selrirex.android.network.api

/**
 * The API path patterns of the calls that need a logged-in user, and of those whose errors show a
 * toast.
 */
interface IInterceptWhiteList {
    fun getForceLoginWhiteList(): List<Regex>

    fun getShowErrorToastWhiteList(): List<Regex>
}
