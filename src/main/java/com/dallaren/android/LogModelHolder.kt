/*
 * Holds one shared, mutable ALogModel slot, which ThrowableUtilImpl fills on first use.
 */
package com.dallaren.android

import com.dallaren.android.log.ALogModel

class LogModelHolder private constructor() {
    var logModel: ALogModel? = null

    companion object {
        val instance = LogModelHolder()
    }
}
