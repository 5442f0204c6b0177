package com.bytedance.lego.init.config

/** How a task's process names ("main" and "all" aside) are matched against the running process. */
enum class ProcessMatchMode {
    /** the process name equals the task's */
    EQUAL,

    /** the process name ends with the task's, as "com.app:push" ends with "push" */
    ENDWITH
}
