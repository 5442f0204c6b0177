package com.ss.android.e.audio.record

/**
 * Sent with Event.ON_ERROR, paired with the error text.
 */
enum class RecordErrorType {
    ERROR_PREPARE,
    ERROR_START,
    ERROR_READ_BUFFER
}
