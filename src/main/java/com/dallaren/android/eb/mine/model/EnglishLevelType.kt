/*
 * Pairs an English level's numeric value with its display text.
 */
package com.dallaren.android.eb.mine.model

data class EnglishLevelType(
    var value: Int = 0,
    var text: String? = null
)
