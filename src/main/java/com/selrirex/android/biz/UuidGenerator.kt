/*
 * Returns a random version 4 UUID string; UuidState declares nothing.
 */
package com.selrirex.android.biz

import java.util.UUID

object UuidGenerator {

    class UuidState {
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}
