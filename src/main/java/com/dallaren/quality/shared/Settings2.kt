/*
 * Holds a private constant label and a mutable, JVM-visible mode string.
 */
package com.dallaren.quality.shared

internal object Settings2 {
    private const val label = "PF"
    @JvmField
    var mode = "EGGL"
}
