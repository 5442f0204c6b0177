package com.dallaren.quality.stat

/**
 * A single event sent under a scene (StatFacade.openHandle).
 */
interface EventReporter : QualityStat
