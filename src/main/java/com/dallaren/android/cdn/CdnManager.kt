/*
 * Holds the current image and file CDN domain lists in memory and fills them from JSON objects
 * that carry a sub_domains array. Type 1 maps to image domains and type 2 maps to file domains.
 * Both loadCache, which reads the CDN_SP preferences, and DynamicCDNImpl's fetch callback pass
 * their data through updateDomains.
 */
package com.dallaren.android.cdn

import com.dallaren.android.cdn.domain.CDNDomain
import com.dallaren.android.store.StoreFactoryDelegator
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object CdnManager {

    internal var imageDomains: CDNDomain = CDNDomain()
    internal var fileDomains: CDNDomain = CDNDomain()


    /**
     * Copies the sub_domains strings in order into a new list and replaces the whole list for that
     * type; other types are parsed but dropped. A missing array throws, and both callers catch
     * that.
     */
    internal fun updateDomains(cdnType: Int, jsonObject: JSONObject) {
        val jsonArray = jsonObject.optJSONArray("sub_domains")
        val domains = CopyOnWriteArrayList<String>()
        for (i in 0..<jsonArray.length()) {
            domains.add(jsonArray.optString(i))
        }
        when (cdnType) {
            1 -> {
                imageDomains.domains = domains
            }

            2 -> {
                fileDomains.domains = domains
            }

        }
    }

    /**
     * Any failure, such as no stored value or malformed JSON, is swallowed, and the current
     * domains are kept.
     */
    fun loadCache(cdnType: Int, processMode: Int) {
        try {
            val json = when (cdnType) {
                1 -> {
                    StoreFactoryDelegator.getISharedPreferences(
                        "CDN_SP",
                        processMode
                    )
                        .getString("image")
                }

                2 -> {
                    StoreFactoryDelegator.getISharedPreferences(
                        "CDN_SP",
                        processMode
                    )
                        .getString("file")
                }

                else -> {
                    StoreFactoryDelegator.getISharedPreferences(
                        "CDN_SP",
                        processMode
                    )
                        .getString("image")
                }
            }

            updateDomains(cdnType, JSONObject(json))
        } catch (_: Exception) {
        }
    }
}
