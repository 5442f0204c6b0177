/*
 * Second public API: it creates event keys and timed reporters through StatFactory and passes
 * start, end and error marks to StatReporter. Each ParamsBuilder is built at call time, and a null
 * builder passes null. Every send method casts its EventKey or SceneStatusReporter argument to
 * QualityStat, so an argument that does not implement QualityStat throws ClassCastException.
 */
package com.dallaren.quality

import com.dallaren.quality.stat.EventKey
import com.dallaren.quality.stat.EventReporter
import com.dallaren.quality.stat.QualityStat
import com.dallaren.quality.stat.SceneStatusReporter
import com.dallaren.quality.stat.StatFactory
import com.dallaren.quality.stat.StatReporter

object StatFacade {
    fun createEvent(descriptor: EventDescriptor, params: ParamsBuilder?): EventKey {
        return StatFactory.createScene(
            descriptor,
            params?.build()
        )
    }
    /**
     * The returned reporter is the argument that the SceneStatusReporter overloads of sendStart,
     * sendEnd and sendError take.
     */
    fun startTimedEvent(key: EventKey, name: String, params: ParamsBuilder? = null): SceneStatusReporter {
        return StatFactory.createSceneEvent(key, name, params?.build())
    }
    fun openHandle(key: EventKey, name: String): EventReporter {
        return StatFactory.createEvent(key, name)
    }
    fun sendStartTime(stat: QualityStat, time: Long) {
        StatReporter.markStart(time, stat)
    }

    fun sendEndTime(stat: QualityStat, time: Long) {
        StatReporter.markEnd(time, stat)
    }

    fun sendStart(key: EventKey, params: ParamsBuilder? = null) {
        StatReporter.markStartWithParams(key as QualityStat, params?.build())
    }

    fun sendStart(reporter: SceneStatusReporter, params: ParamsBuilder? = null) {
        StatReporter.markStartWithParams(reporter as QualityStat, params?.build())
    }

    fun sendEnd(key: EventKey, params: ParamsBuilder? = null) {
        StatReporter.markEndWithParams(key as QualityStat, params?.build())
    }

    fun sendEnd(reporter: SceneStatusReporter, params: ParamsBuilder? = null) {
        StatReporter.markEndWithParams(reporter as QualityStat, params?.build())
    }
    fun sendError(key: EventKey, error: ErrorCode2 = DefaultErrNo.ERR_UNKNOWN, params: ParamsBuilder? = null) {
        StatReporter.reportError(key as QualityStat, error.errNo, error.errTips, params?.build())
    }

    /**
     * Unlike the EventKey overload, error and params have no defaults here, so callers must pass
     * both (params may be null).
     */
    fun sendError(reporter: SceneStatusReporter, error: ErrorCode2, params: ParamsBuilder?) {
        StatReporter.reportError(reporter as QualityStat, error.errNo, error.errTips, params?.build())
    }
}
