package com.bytedance.lego.init.monitor

/** Kinds of events the scheduler records. */
enum class Category {
    ON_PERIOD_EXCEPTION,
    ON_TASK_EXCEPTION,
    ON_PERIOD_TIMEOUT
}
