/*
 * Subclass of Thread whose constructors each hand their arguments to the matching Thread
 * constructor. Each then renames the thread through PthreadUtil.getDefaultThreadName() when its
 * name begins with "Thread-". The JDK gives unnamed threads names of the form "Thread-N", so
 * threads created without a name get the generated name instead of the numbered default.
 */
package com.ss.android.ugc.bytex.pthread.base.proxy

import com.ss.android.ugc.bytex.pthread.base.PthreadUtil

open class PthreadThread : Thread {

    constructor() : super() {
        // The check runs after super, so it sees the name the JDK picked. An explicit name such as
        // "Thread-worker" also matches the prefix and is replaced.
        if (name.startsWith("Thread-")) {
            name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(name: String) : super(name) {
        if (this.name.startsWith("Thread-")) {
            this.name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(target: Runnable?) : super(target) {
        if (name.startsWith("Thread-")) {
            name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(target: Runnable?, name: String?) : super(target, name) {
        if (this.name.startsWith("Thread-")) {
            this.name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(group: ThreadGroup?, target: Runnable?) : super(group, target) {
        if (name.startsWith("Thread-")) {
            name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(group: ThreadGroup?, target: Runnable?, name: String?) : super(group, target, name) {
        if (this.name.startsWith("Thread-")) {
            this.name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(group: ThreadGroup?, target: Runnable?, name: String?, stackSize: Long) : super(group, target, name, stackSize) {
        if (this.name.startsWith("Thread-")) {
            this.name = PthreadUtil.getDefaultThreadName()
        }
    }

    constructor(group: ThreadGroup?, name: String?) : super(group, name) {
        if (this.name.startsWith("Thread-")) {
            this.name = PthreadUtil.getDefaultThreadName()
        }
    }

}
