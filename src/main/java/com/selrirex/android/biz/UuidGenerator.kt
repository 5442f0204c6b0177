package com.selrirex.android.biz

import java.util.UUID

object UuidGenerator {

    class UuidState {
    }

    private var state: UuidState = UuidState()

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }
}
