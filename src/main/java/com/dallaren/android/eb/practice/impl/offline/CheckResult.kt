/*
 * Value holder pairing an optional HTML hash with an optional local file. Equality and hashing use
 * both fields, and a null field hashes as 0, so results with the same hash and file match as map
 * keys.
 */
package com.dallaren.android.eb.practice.impl.offline

import java.io.File

class CheckResult(val htmlHash: String? = null, val file: File? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is CheckResult && this.htmlHash == other.htmlHash && this.file == other.file) {
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        var result = htmlHash?.hashCode() ?: 0
        result = 31 * result + (file?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CheckResult(htmlHash=$htmlHash, file=$file)"
    }
}
