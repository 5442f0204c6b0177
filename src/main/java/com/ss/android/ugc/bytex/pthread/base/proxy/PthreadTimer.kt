package com.ss.android.ugc.bytex.pthread.base.proxy

import com.ss.android.ugc.bytex.pthread.base.PthreadUtil
import java.util.Timer

/**
 * A Timer whose thread is named after the class that created it.
 */
open class PthreadTimer : Timer {
    constructor() : super(PthreadUtil.getDefaultThreadName())

    constructor(isDaemon: Boolean) : super(PthreadUtil.getDefaultThreadName(), isDaemon)

    constructor(name: String) : super(name)
}
