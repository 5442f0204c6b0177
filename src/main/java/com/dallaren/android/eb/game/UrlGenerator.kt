/*
 * Turns a non-empty key into a full CDN URL, with a null result becoming an empty string. A
 * non-empty value is joined to the app base URL. Empty input gives an empty string in both cases.
 */
package com.dallaren.android.eb.game

import com.selrirex.android.network.api.AppNetConstDel
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.ss.android.ey.eduminigame.init.dependency.KeyValueTransformer

class UrlGenerator : KeyValueTransformer {
    override fun transformKey(key: String): String {
        if (key.isNullOrEmpty()) {
            return ""
        } else {
            return CDNUrlConvertUtilsDel.fetchWholeUrlForObj(key).orEmpty()
        }
    }

    override fun transformValue(value: String): String {
        if (value.isNullOrEmpty()) {
            return ""
        } else {
            return AppNetConstDel.concatBaseUrl(value)
        }
    }
}
