/*
 * SDK configuration given to StatReporter, carrying one optional untyped placeholder.
 */
package com.dallaren.quality.config

data class QualityConfig(
    val placeHolder: Any? = null
)
