package com.dallaren.quality.stat

import com.dallaren.quality.core.TimedEventSink

/**
 * A timed stat: started once, then ended once by success or failure.
 */
internal interface Reporter : QualityStat, TimedEventSink
