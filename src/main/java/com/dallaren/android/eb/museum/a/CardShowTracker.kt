/*
 * Reports card exposure events at most once per key, attaching a generated show_id, and re-reports
 * cards that are still showing when onResume runs. trackEvent and onResume hand their work to the
 * computation pool, so map updates happen after the call returns. All three use one key: the event
 * name joined with the hash of the params string. pendingMap and eventMap read the base class's
 * pendingEvents and reportedEvents, and showIdMap holds the latest show_id per key, which
 * getShowId reads. Every method first asks PatchProxy, and when the proxy says isSupported it
 * returns at once with the proxy's result.
 */
package com.dallaren.android.eb.museum.a

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.copyJsonObject
import com.selrirex.android.biz.UuidGenerator
import com.selrirex.android.monitor.api.tracker.EventTracker
import com.selrirex.android.monitor.api.tracker.VisibleEvent
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object CardShowTracker : EventTracker() {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val pendingMap: ConcurrentHashMap<String, VisibleEvent> // 当前已经展示的卡
        get() = this.pendingEvents

    private val eventMap: ConcurrentHashMap<String, VisibleEvent> // 已上报的曝光, 不做重复上报
        get() = this.reportedEvents

    /**
     * Key to the latest show_id. FlushTask replaces ids but never removes them, so entries last
     * until clear.
     */
    private val showIdMap = ConcurrentHashMap<String, String>()

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7998).isSupported) {
            return
        }

        // The PatchProxy check runs first. Without a patch, the flush runs on the pool rather than
        // the calling thread.
        PrekThreadPool.computation()
            .submit(FlushTask)
    }

    private object FlushTask : Runnable {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7992).isSupported) {
                return
            }
            // Clearing first means only keys that are still pending are marked reported again. A
            // card hidden before the resume is reported afresh the next time it shows.
            eventMap.clear()
            // 所有没有关闭的曝光都重新上报
            for (item in pendingMap) {
                val event = item.value
                // Same formula as trackEvent and getShowId. For example, "card_show" with params
                // hashing to 12345 gives the key "card_show12345".
                val key = event.event + event.params.toString().hashCode()
                // A key that already has a show_id gets a new one, so this re-report counts as a
                // new show. Its params go through copyJsonObject with show_id added.
                if (showIdMap.containsKey(key)) {
                    showIdMap[key] = UuidGenerator.generateUuid()
                    getGGLTrackerManagerDelegator()
                        ?.onEvent(
                            event.event,
                            event.params.copyJsonObject()!!.apply {
                                put("show_id", showIdMap[key])
                            }
                        )
                } else {
                    // Pending keys with no recorded show_id are sent with their params as they
                    // stand.
                    getGGLTrackerManagerDelegator()?.onEvent(event.event, event.params)
                }
                // 已经看过的曝光不需要报重复数据
                eventMap[key] = event
            }
        }
    }

    override fun trackEvent(visibleEvent: VisibleEvent, action: Int) {
        if (PatchProxy.proxy(
                arrayOf(visibleEvent, action),
                this,
                changeQuickRedirect,
                false,
                7999
            ).isSupported
        ) {
            return
        }
        PrekThreadPool.computation()
            .submit(
                Runnable {
                    // The key is built when the task runs, so it reflects the params at that
                    // moment.
                    val key = visibleEvent.event + visibleEvent.params.toString().hashCode()
                    when (action) {
                        0 -> {
                            // putIfAbsent returns null only for a key not yet reported. The event
                            // and its new show_id are therefore sent once per key until FlushTask
                            // or clear empties eventMap.
                            if (eventMap.putIfAbsent(key, visibleEvent) == null) {
                                showIdMap[key] = UuidGenerator.generateUuid()
                                getGGLTrackerManagerDelegator()
                                    ?.onEvent(
                                        visibleEvent.event,
                                        visibleEvent.params.copyJsonObject()!!.apply {
                                            put("show_id", showIdMap[key])
                                        }
                                    )
                            }
                            // The card is marked pending even when already reported, so the next
                            // flush re-reports it.
                            pendingMap[key] = visibleEvent
                        }
                        // Hiding stops future re-reports but keeps the eventMap entry. Showing the
                        // card again before the next flush sends nothing.
                        1 -> {
                            pendingMap.remove(key)
                        }
                        else -> {}
                    }
                }
            )
    }

    /**
     * Reads showIdMap directly, without the pool. It returns null for an unseen key, or when the
     * trackEvent task for this card has not run yet.
     */
    fun getShowId(visibleEvent: VisibleEvent): String? {
        val result = PatchProxy.proxy(
            arrayOf(visibleEvent),
            this,
            changeQuickRedirect,
            false,
            8003
        )
        if (result.isSupported) {
            return result.result as String?
        }
        return showIdMap[visibleEvent.event + visibleEvent.params.toString().hashCode()]
    }

    /**
     * Empties all maps on the calling thread. Tasks already queued may fill them again afterwards.
     */
    fun clear() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7995).isSupported) {
            return
        }
        pendingMap.clear()
        eventMap.clear()
        showIdMap.clear()
    }

    /**
     * Builds card_show params only to look up an id. It returns a show_id only if a tracked
     * event's params string hashes the same as this JSON; otherwise it returns null.
     */
    fun buildCardShowEvent(
        level: String?,
        theme: String?,
        type: String?,
        bookId: String?,
        bookName: String?,
        bookLevel: Int?,
        bookType: Int?,
        isRead: Int,
        requestId: String?,
        positionIndex: Int,
        cardNum: Int
    ): String? {
        val result = PatchProxy.proxy(
            arrayOf(
                level,
                theme,
                type,
                bookId,
                bookName,
                bookLevel,
                bookType,
                isRead,
                requestId,
                positionIndex,
                cardNum
            ),
            this,
            changeQuickRedirect,
            false,
            7996
        )
        if (result.isSupported) {
            return result.result as String?
        }
        val params = JSONObject().apply {
            put("page_name", "home_library")
            put("card_name", "book")
            // Null filters fall back to fixed "all levels", "all themes" and "all types" labels,
            // so unfiltered cards still give a stable key.
            put("level_option", level ?: "全部级别")
            put("theme_option", theme ?: "全部主题")
            put("type_option", type ?: "全部类型")
            // org.json drops a key whose put value is null, so a null book field is left out of
            // the key string. requestId instead falls back to an empty string.
            put("book_id", bookId)
            put("book_name", bookName)
            put("book_level", bookLevel)
            put("book_type", bookType)
            put("is_read", isRead)
            put("request_id", requestId.orEmpty())
            put("position_index", positionIndex)
            put("card_num", cardNum)
        }

        return getShowId(
            VisibleEvent(
                event = "card_show",
                params = params
            )
        )
    }
}
