/*
 * Holds one sentence's text and its book id, both nullable.
 */
package com.dallaren.android.followread.model

data class SentenceData(
        val bookId: String? = null,
        val text: String? = null
)
