/*
 * Declares an empty singleton object named Utils, with no members.
 */
package com.ss.android.ey.eduminigame.common

object Utils
