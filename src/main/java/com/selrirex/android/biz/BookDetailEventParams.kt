/*
 * Immutable serializable holder of book detail event fields, mostly defaulting to empty strings or
 * fixed numbers.
 */
package com.selrirex.android.biz

import java.io.Serializable

/**
 * Only enterFrom and requestId have no default, so callers must pass them, though null is allowed.
 */
data class BookDetailEventParams(
    val enterFrom: String?,
    val bookListId: String? = "",
    val bookListName: String? = "",
    val requestId: String?,
    val showId: String? = "",
    val enterScene: Int = 99,
    val enterObjId: String? = "",
    val recType: String? = "",
    val readMissionRecType: Int = 2,
    val recBookList: String? = "",
    val recBlock: String? = "",
    val recLabel: String? = "",
    val blockId: String? = "",
    val blockTitle: String? = "",
    val blockOrder: Int = 0,
) : Serializable
