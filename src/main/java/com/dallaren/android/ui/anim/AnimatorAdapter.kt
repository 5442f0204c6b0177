package com.dallaren.android.ui.anim

import android.animation.AnimatorListenerAdapter

/**
 * An animator listener with empty callbacks; override only those needed.
 */
typealias AnimatorAdapter = AnimatorListenerAdapter
