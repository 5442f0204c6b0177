package com.bytedance.lego.init

import android.os.Handler
import android.os.Looper
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.model.TaskInfo
import com.bytedance.lego.init.monitor.Category
import com.bytedance.lego.init.monitor.LaunchTrace
import com.bytedance.lego.init.monitor.PerfMonitor
import com.bytedance.lego.init.util.InitLogger
import org.json.JSONObject
import java.util.PriorityQueue

/**
 * Runs the task graph. A node is ready once every parent it names is done. A ready task runs at
 * once: on the executor, or on the main thread (queued for the thread that drives a period, and
 * posted to the main looper for when none does). A ready stage marker waits for its period: the
 * period's start marker is reached when the period starts, its end marker when the period ends.
 * Tasks that are not for this process count as done without running.
 */
internal class InitTaskManager {
    @Volatile
    var taskMap: Map<String, TaskInfo> = emptyMap()
    val taskList = mutableListOf<TaskInfo>()

    private val lock = Object()
    private val pendingParents = HashMap<String, Int>()
    private val done = HashSet<String>()
    private val mainQueue = PriorityQueue<TaskInfo>(11, compareByDescending { it.priority })
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun prepareTasks() {
        taskList.sortByDescending { it.priority }
        val ready = mutableListOf<TaskInfo>()
        synchronized(lock) {
            for (info in taskList) {
                val count = info.parents.count { taskMap.containsKey(it) }
                pendingParents[info.id] = count
                if (count == 0) {
                    ready.add(info)
                }
            }
        }
        ready.forEach(::onReady)
    }

    fun isDone(id: String): Boolean = synchronized(lock) { id in done }

    /** Starts a period: its start marker is reached, and the main-thread tasks it makes ready run here. */
    fun startPeriod(startId: String) {
        complete(startId)
        runMainTasks()
    }

    /**
     * Ends a period: runs main-thread tasks here until every parent of the end marker is done,
     * or until [timeout] ms have passed, then reaches the end marker.
     */
    fun endPeriod(endId: String, timeout: Long) {
        val deadline = System.nanoTime() / 1_000_000 + timeout
        do {
            runMainTasks()
        } while (!waitForEnd(endId, deadline))
        complete(endId)
        LaunchTrace.periodEnded(endId)
    }

    /** Whether the end marker may be reached; else waits until a task finishes or is queued. */
    private fun waitForEnd(endId: String, deadline: Long): Boolean = synchronized(lock) {
        val left = deadline - System.nanoTime() / 1_000_000
        when {
            endId in done || (pendingParents[endId] ?: 0) <= 0 -> true
            left <= 0 -> {
                val waiting = taskMap[endId]?.parents?.filter { it !in done && taskMap.containsKey(it) }
                PerfMonitor.recordCategory(Category.ON_PERIOD_TIMEOUT, endId, JSONObject().put("waiting_for", waiting.toString()))
                true
            }
            else -> {
                if (mainQueue.isEmpty()) {
                    lock.wait(left)
                }
                false
            }
        }
    }

    private fun complete(id: String) {
        val ready = mutableListOf<TaskInfo>()
        synchronized(lock) {
            if (!done.add(id)) {
                return
            }
            taskMap[id]?.children?.forEach { child ->
                val left = (pendingParents[child] ?: return@forEach) - 1
                pendingParents[child] = left
                if (left == 0) {
                    taskMap[child]?.let(ready::add)
                }
            }
            lock.notifyAll()
        }
        ready.sortByDescending { it.priority }
        ready.forEach(::onReady)
    }

    private fun onReady(info: TaskInfo) {
        when {
            info.isStageMarker -> Unit
            !matchesProcess(info) -> complete(info.id)
            info.isUiThread -> {
                synchronized(lock) {
                    mainQueue.add(info)
                    lock.notifyAll()
                }
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(::runMainTasks)
                }
            }
            else -> InitScheduler.getExecutor().execute { run(info, false) }
        }
    }

    private fun runMainTasks() {
        while (true) {
            val info = synchronized(lock) { mainQueue.poll() } ?: return
            run(info, true)
        }
    }

    private fun run(info: TaskInfo, isMainThread: Boolean) {
        val start = System.nanoTime() / 1_000_000
        try {
            info.task?.run()
        } catch (t: Throwable) {
            InitLogger.e(msg = "task ${info.id} failed", throwable = t)
            PerfMonitor.recordCategory(Category.ON_TASK_EXCEPTION, info.id, JSONObject().put("exception_detail", t.toString()))
        }
        PerfMonitor.monitorDuration(info.id, System.nanoTime() / 1_000_000 - start, isMainThread)
        complete(info.id)
    }

    private fun matchesProcess(info: TaskInfo): Boolean {
        val config = InitScheduler.config
        return info.processes.any { process ->
            when (process) {
                "all" -> true
                "main" -> config.isMainProcess
                else -> if (InitScheduler.getProcessMatchMode() == ProcessMatchMode.ENDWITH) {
                    config.processName.endsWith(process)
                } else {
                    config.processName == process
                }
            }
        }
    }
}
