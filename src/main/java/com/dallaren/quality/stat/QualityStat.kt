package com.dallaren.quality.stat

/**
 * Anything StatReporter times and sends: a scene (EventKey), a step (SceneStatusReporter) or an
 * event (EventReporter). StatReporter acts on the sink interfaces an instance also implements.
 */
interface QualityStat
