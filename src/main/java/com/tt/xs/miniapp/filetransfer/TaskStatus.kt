/*
 * Lifecycle states of a DirTransferTask, each with a lowercase label.
 */
package com.tt.xs.miniapp.filetransfer

enum class TaskStatus(val value: String) {
    IDLE("idle"),
    EXECUTING("executing"),
    DONE("done"),
    FAIL("fail"),
    ABORT("abort")
}
