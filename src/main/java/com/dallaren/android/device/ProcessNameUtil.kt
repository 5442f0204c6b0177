/*
 * Finds the name of the current process and caches it for later calls. The system's list of
 * running processes is searched for the current pid first; if that gives nothing, the name is read
 * from the /proc cmdline file. The process-main check compares a given name with the package name.
 */
package com.dallaren.android.device

import android.app.ActivityManager
import android.content.Context
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

object ProcessNameUtil {

    /**
     * Cached name; an empty value means it has not been resolved yet, so a failed lookup is
     * retried on the next call.
     */
    private var processName: String = ""


    @JvmStatic
    fun isMainProcess(context: Context, processName: String): Boolean {
        // Only the passed name is compared with the package name; the current process is not
        // queried.
        return processName == context.packageName
    }

    @JvmStatic
    fun getCurrentProcessName(context: Context): String {
        return if (processName != "") {
            processName
        } else {
            try {
                val pid = android.os.Process.myPid()
                val myManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val runningAppProcess = myManager?.runningAppProcesses
                runningAppProcess?.let {
                    for (process in it) {
                        if (process.pid == pid) {
                            processName = process.processName
                            return processName
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 读取 /proc/<pid>/cmdline 文件获取进程名
            readProcessCmdline().also {
                if (it != null) {
                    processName = it
                }
            } ?: ""
        }
    }

    private fun readProcessCmdline(): String? {
        val pid = android.os.Process.myPid()
        val procField = "/proc/$pid/cmdline"
        var reader: BufferedReader? = null
        return try {
            reader = BufferedReader(InputStreamReader(FileInputStream(procField), "iso-8859-1"))
            var c: Int
            val processNameBuilder = StringBuilder()
            // read() returns 0 at a NUL byte and -1 at end of file, so the loop stops at the first
            // NUL and only the first argument, the process name, is kept.
            while (reader.read().also { c = it } > 0) {
                processNameBuilder.append(c.toChar())
            }
            processNameBuilder.toString()
        } catch (e: Throwable) {
            null
        } finally {
            reader?.let {
                try {
                    it.close()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
