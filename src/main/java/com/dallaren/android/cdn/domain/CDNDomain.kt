/*
 * Data holder pairing a private integer type, defaulting to 1, with an optional copy-on-write list
 * of domain strings.
 */
package com.dallaren.android.cdn.domain

import java.util.concurrent.CopyOnWriteArrayList

data class CDNDomain(
    private var cdnType: Int = 1,
    var domains: CopyOnWriteArrayList<String>? = null,
)
