/*
 * Records user timeline events (start, pause, continue, end) in a bounded deque and pairs them
 * into durations for reporting. Each event gets its index and timestamp when it is built and is
 * then appended on a single-thread executor. After a PAUSE or END is appended, matchEventAndReport
 * works back from the newest unused pause or end to a start point, computes the foreground time,
 * marks the matched events Used and passes the result to DurationReporter. After an END,
 * purgeExpired also drops old or surplus events and reports leftover unmatched START/END events as
 * abnormal.
 */
package com.tt.android.qualitystat.duration

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.bytex.pthread.base.PThreadExecutorsUtils
import com.tt.android.qualitystat.config.ConfigManager
import com.tt.android.qualitystat.base.IntervalChecker
import com.tt.android.qualitystat.base.JsonUtils2
import com.tt.android.qualitystat.base.MonitorReporter
import com.tt.android.qualitystat.base.StatLogger
import com.tt.android.qualitystat.constants.Scene
import com.tt.android.qualitystat.constants.UserScene
import org.json.JSONObject
import java.util.Comparator
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

/**
 * 维护时间记录队列
 */
object TimeAxisManager {

    /**
     * A single worker runs tasks in submission order, so each append and the matching it triggers
     * finish before the next event is appended.
     */
    private val executor = PThreadExecutorsUtils.newSingleThreadExecutor()

    /**
     * Init events are still open for matching; a successful match sets the chosen events to Used.
     */
    enum class EventStatus {
        Init,
        Used,
        Delete
    }

    enum class EventType {
        START, PAUSE, CONTINUE, END
    }

    /**
     * Starts at 1 and rises with every created event; matching and purging compare these indices
     * rather than deque positions.
     */
    private val indexCounter = AtomicInteger(1)
    /**
     * Capacity is 2000, and EventTask removes the oldest entry once 1999 are held, so addLast
     * always has room on that path.
     */
    val eventQueue = LinkedBlockingDeque<UserTimeEvent>(2000)
    var currentScene: Scene = UserScene.System.App

    /**
     * Looks only at the newest START in the queue, whether used or not. It returns false on an
     * empty queue or when there is no START.
     */
    fun isStartPendingFor(scene: Scene): Boolean {
        val lastEndEvent = eventQueue.lastOrNull { it.type == EventType.START } ?: return false
        return lastEndEvent.scene == scene && lastEndEvent.status == EventStatus.Init
    }

    fun addEndEvent(scene: Scene, extra: JSONObject?) {
        // An end for another scene is dropped only when neither scene is a System scene; a System
        // scene on either side lets it through.
        if (currentScene != scene
            && scene !in UserScene.System.values()
            && currentScene !in UserScene.System.values()
        ) {
            StatLogger.info("* currentScene[${currentScene.scene}] != [${scene.scene}] , do not add end process !")
            return
        }
        // The key includes the string form of extra, so the same scene with a different extra is
        // not treated as a duplicate.
        val key = "${scene.scene}_${extra}"
        val minInterval = ConfigManager.config.duplicateEndStatInterval
        val isDuplicate = IntervalChecker.isDuplicate(
            EventType.END.name,
            key,
            minInterval
        )
        if (isDuplicate) {
            StatLogger.warn("END event interval less than ${minInterval} ms ,and it's same as last event: $key")
            return
        }
        // 清除 START key
        IntervalChecker.clearKey(EventType.START.name)
        // Appending a CONTINUE right after the END means a later END with no unused same-scene
        // START, and nothing added in between, falls back to this CONTINUE as its start. The
        // (End->) Continue -> End check then rejects it.
        addEvent(EventType.END, scene, extra)
        addEvent(EventType.CONTINUE, UserScene.System.Event)
    }

    /**
     * The event is built on the calling thread, so its index and timestamp reflect the call, not
     * the moment the executor appends it.
     */
    fun addEvent(type: EventType, scene: Scene, extra: JSONObject? = null) {
        enqueue(
            UserTimeEvent(
                type, scene, extra
            )
        )
    }

    private fun enqueue(event: UserTimeEvent) {
        executor.execute(EventTask(event))
    }

    /**
     * Synchronized with matchEventAndReport so a purge and a match never interleave.
     */
    @Synchronized
    fun purgeExpired() {
        val now = System.currentTimeMillis()
        // maxStatDuration doubles as the expiry age, so any event older than the longest
        // reportable duration is removed.
        val eventExpireMs = ConfigManager.config.maxStatDuration
        val maxQueueSize = ConfigManager.config.maxTimelineSize
        val needPurge = eventQueue.any { now - it.timestamp > eventExpireMs }

        // Nothing is removed while every event is fresh and the queue is within maxTimelineSize.
        if (!needPurge && eventQueue.size <= maxQueueSize) {
            StatLogger.info("没有需要清理的时间记录, current queue size: ${eventQueue.size}")
            return
        }
        // Past maxQueueSize, events with an index below thresIndex are dropped even if they are
        // fresh. Example: first index 100, size 600 and maxQueueSize 500 give 100 + 600/2 = 400, so
        // indices 100..399 go, along with anything older than eventExpireMs. Otherwise only events
        // older than eventExpireMs go.
        val thresIndex = eventQueue.first.index +
                (if (eventQueue.size > maxQueueSize) max(eventQueue.size, maxQueueSize) / 2 else 0)
        // Used events are removed by the same rule as Init ones.
        val expired = eventQueue.filter {
            !(it.index >= thresIndex && now - it.timestamp <= eventExpireMs)
        }
        // 上报异常事件
        expired.filter {
            it.type == EventType.START || it.type == EventType.END
        }.filter {
            // Only unmatched START/END events are reported, with the type name as the event and
            // the status name. Leftover PAUSE and CONTINUE events are dropped silently.
            it.status == EventStatus.Init
        }.forEach {
            MonitorReporter.reportAbnormalEvent(
                it.scene.mainScene,
                it.scene.scene,
                it.type.name,
                it.status.name,
                it.extra
            )
        }
        val logContent = "开始清理过期的时间记录, index list = ${expired.map { it.index }}"
        StatLogger.info(logContent)
        // removeAll compares by equals, which includes index, so each filtered event removes
        // exactly itself.
        eventQueue.removeAll(expired)
    }

    /**
     * (S)tart, (P)ause, (C)ontinue, (E)nd
     * TYPE 1:  S -> E
     * TYPE 2:  S -> P -> E
     * TYPE 3:  S -> P -> C -> E
     */
    @Synchronized
    fun matchEventAndReport() {
        // Each call handles at most one pairing. The end point is the newest Init END or PAUSE,
        // and the start point is chosen by the end point's type.
        val initEvents = eventQueue.filter {
            it.status == EventStatus.Init
        }
        // 寻找最近的 end, pause 事件
        val lastEndPauseEvent = initEvents.lastOrNull {
            it.type == EventType.END || it.type == EventType.PAUSE
        } ?: return
        // This is the newest event of any type or status before the end point. It serves as the
        // fallback start for an END with no unused same-scene START.
        val lastQueueEvent = eventQueue.lastOrNull {
            it.index < lastEndPauseEvent.index
        }
        // 寻找开始事件
        val firstStartEvent = when (lastEndPauseEvent.type) {
            // 寻找最近的同 Scene 的 S 事件，没有则取队列中的前一个事件
            EventType.END -> initEvents.lastOrNull {
                it.index < lastEndPauseEvent.index
                        && it.type == EventType.START
                        && it.scene == lastEndPauseEvent.scene
            } ?: lastQueueEvent

            // 寻找前一个 St 事件，没有则不继续往前寻找
            EventType.PAUSE -> initEvents.lastOrNull {
                it.index < lastEndPauseEvent.index
                        && it.type == EventType.START
            }

            else -> null
        } ?: return
        // A fallback start that is itself a PAUSE is rejected.
        if (firstStartEvent.type == EventType.PAUSE) {
            return
        }
        // The PAUSE branch above only yields a START, so every PAUSE end point stops here. A pause
        // is only counted later, as the P between an S and an E.
        if (firstStartEvent.type == EventType.START && lastEndPauseEvent.type == EventType.PAUSE) {
            // (Pause->) Start -> Pause
            return
        }
        if (firstStartEvent.type == EventType.CONTINUE &&
            lastEndPauseEvent.type == EventType.END
        ) {
            // (End->) Continue -> End
            return
        }

        // 开始匹配
        val logContent = "开始进行埋点匹配:" + lastEndPauseEvent
        if (!StatLogger.interceptor("ttquality", logContent)) {
            Logger.d("ttquality", logContent)
        }
        if (lastEndPauseEvent.type == EventType.END) {
            // 同 Scene 的上一个 S 之后已有 E，则当前 E 为重复的结束事件
            val lastSameSceneStart = eventQueue.lastOrNull {
                it.index < lastEndPauseEvent.index && it.type == EventType.START &&
                        it.scene == lastEndPauseEvent.scene
            }
            // Example: S(1,A) Used, E(2,A) Used, E(3,A) Init. The fallback start is E2, the search
            // finds S1, E2 lies between 1 and 3, and E3 is dropped as a duplicate.
            if (lastSameSceneStart != null) {
                val hasDuplicatedEndEvent = eventQueue.any {
                    it.index > lastSameSceneStart.index && it.index < lastEndPauseEvent.index &&
                            it.type == EventType.END && it.scene == lastEndPauseEvent.scene
                }
                if (hasDuplicatedEndEvent) {
                    StatLogger.warn(
                        "结束匹配，重复的结束事件 : $lastEndPauseEvent"
                    )
                    return
                }
            }
        }
        // 取 S 到 E 之间未使用的事件
        val matchedEvents = initEvents.filter {
            it.index >= firstStartEvent.index && it.index <= lastEndPauseEvent.index
        }
        if (matchedEvents.size <= 1) {
            StatLogger.warn("匹配失败：没有匹配到正确的开始")
            return
        }
        // 事件映射：S == firstStartEvent, P == pauseEvent, C == continueEvent, E == endEvent
        val pauseEvent = matchedEvents.firstOrNull { it.type == EventType.PAUSE } ?: lastEndPauseEvent
        val continueEvent = matchedEvents.lastOrNull { it.type == EventType.CONTINUE } ?: lastEndPauseEvent

        // 日志打印
        val sortedEvents = setOf(
            firstStartEvent, pauseEvent,
            continueEvent, lastEndPauseEvent
        ).sortedWith(IndexComparator())
        val interpretationLog = sortedEvents.joinToString(
            " ----> ",
            " --*--> ",
            " --*--> ",
            transform = {
                val flagBuilder = StringBuilder()
                if (firstStartEvent.index == it.index) {
                    flagBuilder.append("S=")
                }
                if (pauseEvent.index == it.index) {
                    flagBuilder.append("P=")
                }
                if (continueEvent.index == it.index) {
                    flagBuilder.append("C=")
                }
                if (lastEndPauseEvent.index == it.index) {
                    flagBuilder.append("E=")
                }
                val diff = it.timestamp - firstStartEvent.timestamp
                flagBuilder.append("(${it.index},${it.type},${it.scene.scene},diff=${diff})")
                flagBuilder.toString()
            }
        )
        StatLogger.info(interpretationLog)

        // Example: S=0, P=300, C=1000, E=1200 gives SP=300 and CE=200, and P<C makes the total
        // 500. With no P or C, SP=1200 and CE=0. With P=300 but no C, 300+0=300. With C before P,
        // only SP counts.
        var costMs = pauseEvent.timestamp - firstStartEvent.timestamp
        val ce = lastEndPauseEvent.timestamp - continueEvent.timestamp
        var spLog = "SP=${costMs}, CE=${ce}"
        if (pauseEvent.timestamp < continueEvent.timestamp) {
            spLog += ", total= SP + CE =${costMs + ce}"
            costMs += ce
            StatLogger.info(spLog)
        } else {
            StatLogger.info("$spLog, total= SP = ${costMs}")
        }

        // Too-short totals return before any event is marked Used. They stay Init, so a later
        // match can pick them again, or the purge can report them.
        if (costMs < ConfigManager.config.minStatDuration) {
            StatLogger.info(
                "DO NOT report : total($costMs) < minStatDuration(${ConfigManager.config.minStatDuration})"
            )
            return
        }
        // 合并埋点信息
        val reportScene =
            if (firstStartEvent.type == EventType.START) firstStartEvent.scene else lastEndPauseEvent.scene
        val extra = JSONObject()
        JsonUtils2.mergeJson(extra, firstStartEvent.extra)
        JsonUtils2.mergeJson(extra, lastEndPauseEvent.extra)

        // Marking the events Used before reporting keeps them out of later matches.
        // DurationReporter then chooses normal, skipped or abnormal reporting from costMs.
        setOf(firstStartEvent, pauseEvent, continueEvent, lastEndPauseEvent).forEach {
            it.status = EventStatus.Used
        }
        DurationReporter.report(
            reportScene,
            costMs.toInt(),
            firstStartEvent.type,
            lastEndPauseEvent.type,
            extra
        )
    }

    /**
     * status is mutable and part of equals and hashCode, so an event's hash changes when it is
     * marked Used. Hash-based collections holding it must not outlive that change.
     */
    class UserTimeEvent(
        val type: EventType,
        val scene: Scene,
        val extra: JSONObject?,
        val index: Int = indexCounter.getAndIncrement(),
        var status: EventStatus = EventStatus.Init,
        val timestamp: Long = System.currentTimeMillis()
    ) {

        override fun toString(): String {
            return "UserTimeEvent(index=$index, type=$type, scene=${scene.scene}, status=$status, extra=$extra, timestamp=$timestamp)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserTimeEvent) return false

            if (type != other.type) return false
            if (scene != other.scene) return false
            if (extra != other.extra) return false
            if (index != other.index) return false
            if (status != other.status) return false
            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + scene.hashCode()
            result = 31 * result + (extra?.hashCode() ?: 0)
            result = 31 * result + index
            result = 31 * result + status.hashCode()
            result = 31 * result + timestamp.hashCode()
            return result
        }
    }

    /**
     * Drops the oldest event once 1999 are held, appends the new one, and then runs matching only
     * for PAUSE and END. START and CONTINUE are only stored.
     */
    private class EventTask(private val event: UserTimeEvent) : Runnable {

        override fun run() {
            if (eventQueue.size >= 1999) {
                eventQueue.removeFirst()
            }
            eventQueue.addLast(event)
            when (event.type) {
                EventType.PAUSE -> {
                    matchEventAndReport()
                }
                EventType.END -> {
                    matchEventAndReport()
                    // 每次模块结束时，执行清理过期时间记录
                    purgeExpired()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Orders events by creation index so the matched roles print in timeline order.
     */
    class IndexComparator : Comparator<UserTimeEvent> {
        override fun compare(o1: UserTimeEvent, o2: UserTimeEvent): Int {
            return compareValues(o1.index, o2.index)
        }
    }
}
