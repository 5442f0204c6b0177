package com.dallaren.quality.stat

/**
 * A scene that steps and events are created under (StatFacade.createEvent).
 */
interface EventKey : QualityStat
